package com.dralatec.traceback.webview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CheckRegistry {
    private static char[] encodedChars;
    private static long decodeKey;
    // Branch counters: branchSeed always stays even and branchState odd, so the checks on them never take the throwing branches.
    private static int branchSeed = 0;
    private static int branchState;
    // SDK name -> probes that detect it; a null entry has no probe.
    private static Map<String, List<? extends SdkLookup>> sdkChecks;

    static {
        branchState = 1;
        CheckRegistry.initDecodeTable();
        LinkedHashMap registry = new LinkedHashMap();
        registry.put(CheckRegistry.decode(0, 8, '\u0000').intern(), Arrays.asList(new AdColonyNetwork()));
        registry.put(CheckRegistry.decode(8, 8, '\udd0a').intern(), null);
        registry.put(CheckRegistry.decode(16, 5, '\u0000').intern(), Arrays.asList(new MobileAdsNetwork()));
        registry.put(CheckRegistry.decode(21, 7, '\u0000').intern(), Arrays.asList(new AerServProbe()));
        registry.put(CheckRegistry.decode(28, 9, '\u0000').intern(), Arrays.asList(new AmazonAdsProbe()));
        registry.put(CheckRegistry.decode(37, 8, '\u0000').intern(), Arrays.asList(new Span.AppLovinProbe(), new Span.MediationAppLovinProbe()));
        registry.put(CheckRegistry.decode(45, 7, '\uf306').intern(), null);
        registry.put(CheckRegistry.decode(52, 8, '\ue28f').intern(), null);
        registry.put(CheckRegistry.decode(60, 10, '\uca19').intern(), Arrays.asList(new ChartboostProbe()));
        registry.put(CheckRegistry.decode(70, 10, '\u8ca2').intern(), null);
        registry.put(CheckRegistry.decode(80, 12, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(92, 11, '\u353b').intern(), null);
        registry.put(CheckRegistry.decode(103, 8, '\u3fae').intern(), Arrays.asList(new FacebookAdsProbe()));
        registry.put(CheckRegistry.decode(111, 6, '\u0000').intern(), Arrays.asList(new FlurryLookup()));
        registry.put(CheckRegistry.decode(117, 5, '\ue652').intern(), Arrays.asList(new FyberLookup()));
        registry.put(CheckRegistry.decode(122, 4, '\ue798').intern(), Arrays.asList(new FuseSdkLookup()));
        registry.put(CheckRegistry.decode(126, 6, '\u37ca').intern(), Arrays.asList(new HeyzapAdsLookup()));
        registry.put(CheckRegistry.decode(132, 6, '\u500c').intern(), Arrays.asList(new HyprMxLookup()));
        registry.put(CheckRegistry.decode(138, 6, '\u0000').intern(), Arrays.asList(new InMobiLookup()));
        registry.put(CheckRegistry.decode(144, 11, '\ua32d').intern(), Arrays.asList(new InneractiveAdapters.InneractiveLegacySdkAdapter(), new InneractiveAdapters.InneractiveSdkAdapter()));
        registry.put(CheckRegistry.decode(155, 10, '\ub315').intern(), Arrays.asList(new IronSourceAdapter()));
        registry.put(CheckRegistry.decode(165, 4, '\ub6ff').intern(), null);
        registry.put(CheckRegistry.decode(169, 8, '\ue16d').intern(), Arrays.asList(new AppTrackerAdapter()));
        registry.put(CheckRegistry.decode(177, 10, '\u0000').intern(), Arrays.asList(new LifestreetAdapter()));
        registry.put(CheckRegistry.decode(187, 6, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(193, 9, '\u8dff').intern(), Arrays.asList(new MediaBrixAdapter()));
        registry.put(CheckRegistry.decode(202, 10, '\u0000').intern(), Arrays.asList(new MillennialAdapter()));
        registry.put(CheckRegistry.decode(212, 7, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(219, 6, '\ufb32').intern(), Arrays.asList(new MobFoxAdapter()));
        registry.put(CheckRegistry.decode(225, 10, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(235, 8, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(243, 5, '\ufdb6').intern(), Arrays.asList(new MoPubAdapter()));
        registry.put(CheckRegistry.decode(248, 7, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(255, 5, '\u0000').intern(), Arrays.asList(new PresageAdapter()));
        registry.put(CheckRegistry.decode(260, 5, '\u91b5').intern(), Arrays.asList(new OpenXAdapter()));
        registry.put(CheckRegistry.decode(265, 9, '\u70b9').intern(), null);
        registry.put(CheckRegistry.decode(274, 9, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(283, 6, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(289, 7, '\u0000').intern(), Arrays.asList(new RfmAdapter()));
        registry.put(CheckRegistry.decode(296, 6, '\u2d13').intern(), Arrays.asList(new SmaatoAdapter()));
        registry.put(CheckRegistry.decode(302, 8, '\u8935').intern(), null);
        registry.put(CheckRegistry.decode(310, 6, '\u0000').intern(), Arrays.asList(new TapjoyDescriptor()));
        registry.put(CheckRegistry.decode(316, 8, '\u68b6').intern(), null);
        registry.put(CheckRegistry.decode(324, 8, '\ubfcd').intern(), Arrays.asList(new StringDecoders.UnityAdsLegacyDescriptor(), new StringDecoders.UnityMonetizationDescriptor(), new StringDecoders.UnityAdsDescriptor()));
        registry.put(CheckRegistry.decode(332, 6, '\u1e03').intern(), Arrays.asList(new AdProviders.VunglePubProvider(), new AdProviders.VungleProvider()));
        registry.put(CheckRegistry.decode(338, 5, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(343, 6, '\u0000').intern(), null);
        registry.put(CheckRegistry.decode(349, 8, '\uf373').intern(), Arrays.asList(new CloudTechProvider()));
        registry.put(CheckRegistry.decode(357, 7, '\u07fb').intern(), Arrays.asList(new YouAppiProvider()));
        registry.put(CheckRegistry.decode(364, 7, '\u1d57').intern(), null);
        sdkChecks = Collections.unmodifiableMap(registry);
        int i = branchSeed + 55;
        branchState = i % 128;
    }

    static List<String> getSdkNames() {
        ArrayList names = new ArrayList<String>(sdkChecks.keySet());
        int n = branchSeed + 93;
        branchState = n % 128;
        return names;
    }

    static boolean isSdkAvailable(String sdkName) {
        int n = branchSeed + 3;
        branchState = n % 128;
        List<? extends SdkLookup> checks = sdkChecks.get(sdkName);
        if (n % 2 == 0) {
            ((Object) null).hashCode();
        }
        if (checks == null) {
            int n4 = branchSeed + 73;
            branchState = n4 % 128;
            if (n4 % 2 == 0) {
                ((Object) null).hashCode();
            }
            return false;
        }
        boolean found = CheckRegistry.anyCheckPasses(checks);
        int n2 = branchState + 39;
        branchSeed = n2 % 128;
        if (n2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return found;
    }

    // True as soon as one probe resolves its SDK class without throwing.
    private static boolean anyCheckPasses(List<? extends SdkLookup> checks) {
        Iterator<? extends SdkLookup> iterator = checks.iterator();
        int n = branchState + 93;
        branchSeed = n % 128;
        while (iterator.hasNext()) {
            SdkLookup check = iterator.next();
            try {
                if (!Prode.isDirectLookupEnabled()) {
                    Class.forName(check.getName());
                } else {
                    int n2 = branchState + 125;
                    branchSeed = n2 % 128;
                    if (n2 % 2 != 0) {
                        check.getSdkClass();
                        int n3 = 25 / 0;
                    } else {
                        check.getSdkClass();
                    }
                }
                return true;
            } catch (Throwable throwable) {
                continue;
            }
        }
        return false;
    }

    // Decodes length chars of the table starting at offset, xor-ing each with the key scaled by its position and the mask.
    private static String decode(int offset, int length, char mask) {
        int n3 = branchState + 91;
        branchSeed = n3 % 128;
        char[] chars = new char[length];
        int n5 = branchSeed + 3;
        branchState = n5 % 128;
        for (int i = 0; i < length; i++) {
            int n = branchSeed + 101;
            branchState = n % 128;
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }

    static void initDecodeTable() {
        CheckRegistry.encodedChars = new char[]{};
        CheckRegistry.decodeKey = -7551955502130152404L;
    }
}
