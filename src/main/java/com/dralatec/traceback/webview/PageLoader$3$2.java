/*
 * Retries a load once it is released: PageLoader$3 adds this as a store listener while offline,
 * and release removes it from the store before calling loadSource again with the same callback and
 * source.
 */
package com.dralatec.traceback.webview;

final class PageLoader$3$2 implements Releasable {
    private PageLoader$3 task;
    private ResultCallback callback;
    private PageLoader.Source source;

    PageLoader$3$2(PageLoader$3 task, ResultCallback callback, PageLoader.Source source) {
        this.task = task;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void release() {
        // The listener is removed before the retry, so a retry that finds the store still offline
        // registers a new listener instead of reusing this one.
        this.task.loader.store.removeListener(this);
        this.task.loader.loadSource(this.callback, this.source);
    }
}
