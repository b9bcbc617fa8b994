package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JsonRecordTest {

    // A record rebuilt from stored data wraps a new payload object under the same uuid: it is the same record.
    @Test
    public void recordsOfOneUuidAreOneInASet() throws Exception {
        Set<JsonRecord> records = new HashSet<JsonRecord>();
        records.add(new JsonRecord(new JsonEnvelope(new JSONObject().put("ad", 1), false, "uuid-1")));
        records.add(new JsonRecord(new JsonEnvelope(new JSONObject().put("ad", 1), false, "uuid-1")));

        assertEquals(1, records.size());
    }
}
