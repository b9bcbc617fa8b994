package net.singular.sdk;

/**
 * Stand-in for the Singular SDK (not the vendor's code, written from the library's callers).
 * The library reads its boolean field by reflection and asks it for attribution data.
 */
public final class Singular {
    // Whether the app has started the SDK; the stand-in has no start, so it stays false.
    private static boolean initialized;
    private static AttributionDataHandler attributionDataHandler;

    /** Registers the handler that gets the attribution data once the SDK has it. */
    public static void getAttributionData(AttributionDataHandler handler) {
        attributionDataHandler = handler;
    }
}
