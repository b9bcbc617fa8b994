/*
 * Runs one page load away from the main thread. doInBackground takes a callback and a source from
 * its parameters and calls source.produce only if the loader's store reports a connection. A
 * non-null response is logged with its body and delivered through PageLoader$3$1 on the main
 * thread. A null response goes to PageLoader$3$5 for failure reporting. While offline the task
 * only registers PageLoader$3$2, which repeats the load when it is released.
 */
package com.dralatec.traceback.webview;

import android.os.AsyncTask;

import com.dralatec.traceback.LogUtils;

final class PageLoader$3 extends AsyncTask<Object, Object, Object> {
    private static int stepA = 0;
    private static int stepB = 1;
    private static char[] keyChars = {};
    private static long keyLong = -4466750292713862362L;
    final PageLoader loader;

    PageLoader$3(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        ResultCallback resultCallback;
        PageLoader.Source source;
        int i = stepB + 117;
        stepA = i % 128;
        if (i % 2 == 0) {
            resultCallback = (ResultCallback) params[0];
            source = (PageLoader.Source) params[1];
        } else {
            resultCallback = (ResultCallback) params[1];
            source = (PageLoader.Source) params[1];
        }
        // Offline loads fetch nothing now and wait for the store to release the listener.
        if (this.loader.store.isConnected()) {
            try {
                HttpResponse response = source.produce();
                if (response != null) {
                    // The body is extracted only to be logged, and the callback receives the whole
                    // response.
                    String body = HttpRequester.extractBody(response);
                    LogUtils.LogDebug(PageLoader.logTag, decode(0, 46, '\0').intern() + body);
                    ThreadPoster.runOnMainThread(new PageLoader$3$1(this, resultCallback, response));
                    return null;
                }
                ThreadPoster.runOnMainThread(new PageLoader$3$5(this, response, resultCallback));
            } catch (Exception e) {
                // An exception from produce or from body extraction is reported from this
                // background thread, not posted to the main thread, with the exception's localized
                // message appended.
                resultCallback.onFailure(null, decode(46, 30, '\u3a04').intern() + e.getLocalizedMessage());
                return null;
            }
            int i1 = stepA + 45;
            stepB = i1 % 128;
            return null;
        }
        // The listener keeps the same callback and source, so the retry repeats exactly this load.
        this.loader.store.addListener(new PageLoader$3$2(this, resultCallback, source));
        return null;
    }

    // Decodes an obfuscated string.
    private static String decode(int offset, int length, char mask) {
        int i = stepA + 105;
        stepB = i % 128;
        char[] result = new char[length];
        int index = 0;
        while (true) {
            if (!(index < length)) {
                return new String(result);
            }
            int i2 = stepB + 67;
            stepA = i2 % 128;
            if (i2 % 2 == 0) {
                result[index] = (char) (int) (keyChars[offset + index] ^ index * keyLong ^ mask);
                index++;
            } else {
                result[index] = (char) (int) (keyChars[offset % index] * (index | keyLong) ^ mask);
                index += 41;
            }
        }
    }
}
