/*
 * Tests the path an ad event takes through EventDispatcher. A registered expander adds data to the
 * event. Two placement keys are then moved out of the params into extras before the event reaches
 * the sender. KeptSender records the name, params and extras of its last dispatch, so the test can
 * inspect what was handed on.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dralatec.traceback.ConnectorEventExpander;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    // Stands where EventDispatcher2 stands and keeps what it is handed.
    private static final class KeptSender extends EventSender {
        String name;
        JSONObject params;
        JSONObject extras;

        @Override
        public void sendEvent(String eventName, JSONObject params) {
            // sendEvent goes through dispatchEvent with null extras, so both entry points leave
            // the same three fields.
            dispatchEvent(eventName, params, null);
        }

        @Override
        public void dispatchEvent(String eventName, JSONObject params, JSONObject extras) {
            this.name = eventName;
            this.params = params;
            this.extras = extras;
        }
    }

    // What AdEventTracker.postEvent does with each ad event (AdEventTracker itself cannot load
    // here: its static table is read from a hidden, empty string).
    @Test
    public void adEventIsExpandedAndHandedOnWithItsPlacementAsExtras() throws Exception {
        KeptSender sender = new KeptSender();
        EventDispatcher dispatcher = new EventDispatcher(sender, null);
        // The expander's object is merged into the sent params; the asserts find connector set to
        // mopub: followed by the event name.
        dispatcher.addExpander(new ConnectorEventExpander() {
            @Override
            public JSONObject getDataToExpand(String event, JSONObject readOnlyPayload) {
                return new JSONObject(Collections.singletonMap("connector", "mopub:" + event));
            }
        });
        // The two StringDecoder keys carry the placement; AD_TYPE is a plain ad field that must
        // stay in params.
        JSONObject ad = new JSONObject().put(JsonKeys.AD_TYPE, 1)
                .put(StringDecoder.constant20, "banner_top").put(StringDecoder.constant24, "unit-7");

        // For ad_loaded, params end with AD_TYPE 1 and connector mopub:ad_loaded and without
        // either placement key, while extras hold banner_top and unit-7.
        dispatcher.dispatch("ad_loaded", ad);

        assertEquals("ad_loaded", sender.name);
        assertEquals(1, sender.params.getInt(JsonKeys.AD_TYPE));
        assertEquals("mopub:ad_loaded", sender.params.getString("connector"));
        assertFalse(sender.params.has(StringDecoder.constant20));
        assertFalse(sender.params.has(StringDecoder.constant24));
        assertEquals("banner_top", sender.extras.getString(StringDecoder.constant20));
        assertEquals("unit-7", sender.extras.getString(StringDecoder.constant24));
    }
}
