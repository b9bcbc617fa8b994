/*
 * Supplies a session identifier. A random UUID-based id is built once per instance. getSessionInfo
 * returns a SessionIdentifier that uses the id from the JSON when one is present and otherwise
 * falls back to the generated one.
 */
package com.dralatec.traceback.webview;

import java.util.UUID;

public final class SessionIdentity extends JsonConfigBase {

    private static long xorKey = -3435609806675101916L;

    private final String sessionId = new StringBuilder(
            decodeString("").intern()).append(UUID.randomUUID().toString().replace(decodeString("").intern(),
            "")).toString();

    public SessionIdentity(RemoteConfig remoteConfig) {
        setParent(remoteConfig);
    }

    public final SessionIdentifier getSessionInfo() {
        // setJson must have been called first. optString returns the generated sessionId when the
        // key is absent.
        return new SessionIdentifier().setSessionId(getJson().optString(decodeString("").intern(),
                sessionId));
    }

    // The first char of the encoded text is the key for the remaining chars.
    private static String decodeString(String encoded) {
        final char[] chars = encoded != null ? encoded.toCharArray() : null;
        final char first = chars[0];
        final char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ i * first ^ xorKey);
        }
        return new String(decoded);
    }

}
