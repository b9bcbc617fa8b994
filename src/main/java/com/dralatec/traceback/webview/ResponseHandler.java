package com.dralatec.traceback.webview;

import android.text.TextUtils;

import java.util.Map;

final class ResponseHandler implements AsyncKeevaStore.StringCallback {
    private AnalyticsSdkLoader owner;
    private String hash;
    private String eventName;
    private Map params;
    private String source;

    ResponseHandler(AnalyticsSdkLoader owner, String hash, String eventName, Map params, String source) {
        this.owner = owner;
        this.hash = hash;
        this.eventName = eventName;
        this.params = params;
        this.source = source;
    }

    @Override
    public final void onResult(String kvsHash) {
        if (TextUtils.isEmpty(kvsHash) || !kvsHash.equals(hash)) {
            // Parameters changed since the last report: store the new hash and send
            owner.store.putAsync(decodeString(0, 14, '\u0000').intern() + eventName, hash);
            owner.eventSender.sendEvent(
                    decodeString(14, 9, '\u0000').intern(),
                    AnalyticsSdkLoader.buildPayload(eventName, params, source));
        }
    }

    // Decodes an obfuscated string from the encoded character table
    private static char[] keyChars={};private static long keySeed=2215479764657819308L;private static String decodeString(int offset,int length,char initialKey){char[] out=new char[length];for(int i=0;i<length;i++){out[i]=(char)(keyChars[offset+i]^(i*keySeed)^initialKey);}return new String(out);}
}
