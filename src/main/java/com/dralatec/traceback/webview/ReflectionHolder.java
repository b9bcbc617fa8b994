package com.dralatec.traceback.webview;

public final class ReflectionHolder {
    private ViewFieldFinder fieldFinder;
    private FieldSearcher fieldSearcher;

    /**
     * Each holder creates one finder and one searcher and its getters always return those same
     * instances, so callers sharing a holder share their cached lookups.
     */
    public ReflectionHolder() {
        fieldFinder = new ViewFieldFinder();

        fieldSearcher = new FieldSearcher();
    }

    public final ViewFieldFinder getFieldFinder() {
        return fieldFinder;
    }

    public final FieldSearcher getFieldSearcher() {
        return fieldSearcher;
    }
}
