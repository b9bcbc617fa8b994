package com.dralatec.traceback.webview;

/**
 * The six kinds of connector event, by ordinal (see EventTypeOrdinals and ConnectorState.EventType).
 */
final class EventType {
    static final int FIRST = 0;
    static final int SECOND = 1;
    static final int THIRD = 2;
    static final int FOURTH = 3;
    static final int FIFTH = 4;
    static final int SIXTH = 5;

    static int[] values() {
        return new int[]{FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH};
    }
}
