/*
 * Implements SdkLookup by pairing a name decoded with a per-position XOR and the MediaBrixService
 * class literal. Every method writes the shared static counters, and getSdkClass tests their
 * parity.
 */
package com.dralatec.traceback.webview;

import com.mediabrix.android.service.MediaBrixService;

/**
 This class performs a reflection lookup for MediaBrix ad
 network.
 */
public final class MediaBrixAdapter implements SdkLookup {

    private static int branchCounter = 0;
    private static int branchSelector = 1;
    private static char[] encoded = {};
    private static long xorKey = 4126829055028932917L;

    @Override
    public final String getName() {
        int step = branchCounter + 65;
        branchSelector = step % 128;
        String name = decode(0, 46, '\uae99').intern();
        int next = branchSelector + 71;
        branchCounter = next % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = branchCounter + 3;
        branchSelector = step % 128;
        Class<MediaBrixService> sdkClass = MediaBrixService.class;
        int next = branchSelector + 105;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            // Deliberately throws a NullPointerException on this branch.
            ((MediaBrixAdapter) null).superHashCode();
        }
        return sdkClass;
    }

    /**
     * Decodes an obfuscated string by XOR-ing the encoded chars.
     */
    private static String decode(int id, int offset, char xor) {
        // Despite its name, offset is the output length and id is the start index into encoded, so
        // id plus offset must fit within encoded.
        char[] chars = new char[offset];
        for (int i = 0; i < offset; i++) {
            int step = branchSelector + 109;
            branchCounter = step % 128;
            // i * xorKey is computed as a long and only its low 16 bits survive the char cast; at
            // i = 0 only the xor key changes the char.
            chars[i] = (char) (encoded[id + i] ^ i * xorKey ^ xor);
            int next = branchSelector + 1;
            branchCounter = next % 128;
        }
        return new String(chars);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
