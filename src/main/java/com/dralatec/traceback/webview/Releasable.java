/*
 * Declares a single method, release, with no arguments or result.
 */
package com.dralatec.traceback.webview;

public interface Releasable {
    void release();
}
