package com.dralatec.traceback.webview;

/**
 * The name under which the window-view hooks reach the {@link ViewHierarchyMonitor}.
 */
final class DomTracker {

    private DomTracker() {
    }

    static ViewHierarchyMonitor getInstance() {
        return ViewHierarchyMonitor.getInstance();
    }
}
