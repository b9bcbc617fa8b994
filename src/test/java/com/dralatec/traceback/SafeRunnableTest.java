/*
 * Checks that a SafeRunnable whose body throws does not stop the handler thread it shares with
 * AsyncKeevaStore. After the failing task, a store write and a latch task still run there, the
 * thread stays alive, and the written value reads back.
 */
package com.dralatec.traceback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.dralatec.traceback.webview.AsyncKeevaStore;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeRunnableTest {

    @Test
    public void aThrowingBodyLeavesItsThreadRunning() throws Exception {
        AsyncKeevaStore store = new AsyncKeevaStore(RuntimeEnvironment.getApplication(), "safe.db", "");
        // getHandler is static, so these posts share the thread that the store's own putAsync task
        // uses.
        Handler handler = AsyncKeevaStore.getHandler();
        handler.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                throw new IllegalStateException("body fails");
            }
        });
        // The store's own task runs on the same thread after the failure.
        store.putAsync("after", "ran");
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // One handler runs its posts in order, so once the latch counts down, the failing body and
        // the put before it have both run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(handler.getLooper().getThread().isAlive());
        assertEquals("ran", store.getValue("after"));
    }
}
