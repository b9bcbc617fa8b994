package com.dralatec.traceback.webview;

import static org.junit.Assert.assertSame;

import com.unity3d.services.monetization.UnityMonetization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringDecodersTest {

    // CheckRegistry lists these three probes for Unity; in the direct mode (Prode) it asks each for
    // its class. (CheckRegistry itself cannot load here: its static block decodes.)
    @Test
    public void unityProbesAnswerForTheStandIns() {
        assertSame(com.unity3d.ads.UnityAds.class, new StringDecoders.UnityAdsLegacyDescriptor().getSdkClass());
        assertSame(com.unity3d.ads2.UnityAds.class, new StringDecoders.UnityAdsDescriptor().getSdkClass());
        assertSame(UnityMonetization.class, new StringDecoders.UnityMonetizationDescriptor().getSdkClass());
    }
}
