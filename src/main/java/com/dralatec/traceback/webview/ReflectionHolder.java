package com.dralatec.traceback.webview;

public final class ReflectionHolder {
    private ViewFieldFinder fieldFinder;
    private FieldSearcher helper;

    public ReflectionHolder() {
        fieldFinder = new ViewFieldFinder();

        helper = new FieldSearcher();
    }

    public final ViewFieldFinder getFieldFinder() {
        return fieldFinder;
    }

    public final FieldSearcher getHelper() {
        return helper;
    }
}
