/*
 * Tests registration, sending and unregistration in LocalEventBroadcaster. A handler registered
 * for one event name collects the payloads it receives. Events of another name, and events sent
 * after it unregisters, must not reach it. Each delivery waits for the main looper, so the test
 * idles it before checking.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalEventBroadcasterTest {

    // EventForwarder's path: a local event goes through LocalBroadcastHub to the handlers of its name only.
    @Test
    public void sentEventReachesOnlyItsRegisteredHandler() throws Exception {
        // The receiver's log strings are decoded from an empty table: zero-fill it (meaningless strings).
        Field table = Class.forName(LocalEventBroadcaster.class.getName() + "$1").getDeclaredField("keyChars");
        table.setAccessible(true);
        table.set(null, new char[200]);
        Context context = RuntimeEnvironment.getApplication();
        final List<JSONObject> received = new ArrayList<JSONObject>();
        LocalEvent handler = new LocalEvent() {
            @Override
            public void onEvent(JSONObject json, Object... args) {
                received.add(json);
            }
        };
        // The handler is registered under FORWARDED_EVENT alone, so only sends of that name may
        // reach it.
        LocalEventBroadcaster.registerEvent(context, EventNames.FORWARDED_EVENT, handler);

        LocalEventBroadcaster.send(context, EventNames.FORWARDED_EVENT, new JSONObject().put("ad", 7));
        // No handler is registered for another_event, so the payload with ad 8 must not arrive.
        LocalEventBroadcaster.send(context, "another_event", new JSONObject().put("ad", 8));
        // Idling before unregistering lets the event with ad 7 reach the handler while it is still
        // registered.
        shadowOf(Looper.getMainLooper()).idle();
        LocalEventBroadcaster.unregisterEvent(context, handler);
        // Sent after unregisterEvent, ad 9 must not arrive, which leaves exactly one received
        // payload.
        LocalEventBroadcaster.send(context, EventNames.FORWARDED_EVENT, new JSONObject().put("ad", 9));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(7, received.get(0).getInt("ad"));
    }
}
