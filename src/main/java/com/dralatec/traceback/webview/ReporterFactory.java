/*
 * Builds DirectSdkLoader when Prode.isEnabled() is true and ReflectedSdkLoader otherwise, passing
 * each of them the same Context and dispatcher.
 */
package com.dralatec.traceback.webview;

import android.content.Context;

public final class ReporterFactory {

    public static AnalyticsSdkLoader create(Context ctx, EventDispatcher2 eventDispatcher) {
        return Prode.isEnabled() ? new AnalyticsSdkLoader.DirectSdkLoader(ctx, eventDispatcher) : new AnalyticsSdkLoader.ReflectedSdkLoader(ctx, eventDispatcher);
    }
}
