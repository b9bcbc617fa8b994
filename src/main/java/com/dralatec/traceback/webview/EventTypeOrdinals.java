/*
 * Builds a lookup array indexed by EventType position that gives each of six constants a case
 * number from 1 to 6 for switch statements.
 */
package com.dralatec.traceback.webview;

// Switch lookup table for the EventType constants
final class EventTypeOrdinals
{
    /**
     * Sized to EventType.values(); any slot not set below stays 0.
     */
    static final int[] ordinalMap = new int[EventType.values().length];
    
    static
    {
        try
        {
            // Each lookup sits in its own try, so a NoSuchFieldError for one constant leaves only
            // its slot at 0.
            int i = EventType.SIXTH;
            ordinalMap[5] = 1;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            int i = EventType.FIRST;
            ordinalMap[0] = 2;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            int i = EventType.SECOND;
            ordinalMap[1] = 3;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            int i = EventType.THIRD;
            ordinalMap[2] = 4;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            int i = EventType.FIFTH;
            ordinalMap[4] = 5;
        }
        catch (NoSuchFieldError e) {}
        try
        {
            int i = EventType.FOURTH;
            ordinalMap[3] = 6;
        }
        catch (NoSuchFieldError e) {}
    }
}
