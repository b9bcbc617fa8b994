package com.dralatec.traceback.webview;

import static org.junit.Assert.assertSame;

import com.mobfox.sdk.logging.MobFoxReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobFoxAdapterTest {

    // CheckRegistry counts an SDK as present when a probe's getSdkClass() resolves without throwing.
    @Test
    public void probeFindsStandInSdk() {
        SdkLookup probe = new MobFoxAdapter();
        assertSame(MobFoxReport.class, probe.getSdkClass());
    }
}
