/*
 * Tests AsyncKeevaStore as a persistent key-value table. Values written through one instance are
 * read, listed by key prefix and removed through later instances on the same file and table name.
 * Each async call posts its work to the store's shared thread. Callbacks record their results into
 * results under a chosen name. finishTasks waits for the posted work and lets the replies arrive
 * before anything is asserted.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncKeevaStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Keyed by the name each callback was made with; a null result is stored under its key, so
     * containsKey can tell a null reply from a callback that never ran.
     */
    private final Map<String, Object> results = new HashMap<String, Object>();

    @Test
    public void keepsValuesAcrossAReopenListsThemByPrefixAndRemovesThem() throws Exception {
        AsyncKeevaStore store = new AsyncKeevaStore(context, "events.db", "keeva");
        store.putAsync("event_a", "1");
        store.putAsync("event_b", "2");
        store.putAsync("other", "3");
        finishTasks();

        // A fresh instance must see the earlier puts, so they are kept in the file and not only in
        // the first object.
        AsyncKeevaStore reopened = new AsyncKeevaStore(context, "events.db", "keeva");
        // event_% selects keys that begin with event_; the expected map, event_a to 1 and event_b
        // to 2, leaves out other.
        reopened.queryAllAsync("event_%", mapInto("listed"));
        reopened.getValueAsync("other", stringInto("other"));
        // The thread runs tasks in posting order, so the query after this sees event_a already
        // gone and lists only event_b to 2.
        reopened.removeAsync("event_a");
        reopened.queryAllAsync("event_%", mapInto("afterRemove"));
        finishTasks();

        Map<String, String> listed = new HashMap<String, String>();
        listed.put("event_a", "1");
        listed.put("event_b", "2");
        assertEquals(listed, results.get("listed"));
        assertEquals("3", results.get("other"));
        listed.remove("event_a");
        assertEquals(listed, results.get("afterRemove"));

        // A third instance checks that the removal was written through; the callback must run and
        // deliver null for event_a.
        new AsyncKeevaStore(context, "events.db", "keeva").getValueAsync("event_a", stringInto("removed"));
        finishTasks();
        assertTrue(results.containsKey("removed"));
        assertNull(results.get("removed"));
    }

    private AsyncKeevaStore.MapCallback mapInto(final String name) {
        return new AsyncKeevaStore.MapCallback() {
            @Override
            public void onResult(HashMap<String, String> map) {
                results.put(name, map);
            }
        };
    }

    private AsyncKeevaStore.StringCallback stringInto(final String name) {
        return new AsyncKeevaStore.StringCallback() {
            @Override
            public void onResult(String value) {
                results.put(name, value);
            }
        };
    }

    // Waits until the store's thread has run what was posted, then delivers the results on main.
    private static void finishTasks() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // Posted last, this latch task runs only after every task posted before it on that thread.
        AsyncKeevaStore.getHandler().post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
