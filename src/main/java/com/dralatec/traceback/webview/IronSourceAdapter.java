/*
 * Implements SdkLookup with a display name rebuilt char by char as a running sum, and the
 * IronSource class literal. decode starts from a seed char computed from charBase plus an offset.
 * It then adds one table entry, shifted and masked, for each further char while walking the table
 * backwards, so each char is a delta from the previous one. The length is the caller's argument
 * plus lengthBias, or is read from the table when that sum is -1. Static counters shared with
 * getName and getSdkClass steer the branch choices.
 */
package com.dralatec.traceback.webview;

import com.ironsource.mediationsdk.IronSource;

/**
 This class performs a reflection lookup for IronSource ad
 network.
 */
public final class IronSourceAdapter implements SdkLookup {

    private static short[] shortTable;
    private static int branchCounter = 0;
    private static int branchSelector = 1;
    private static byte[] byteTable = {};
    private static int charBase = 1781255487;
    private static int lengthBias = 12;
    private static int tableBase = 1548888616;

    @Override
    public final String getName() {
        int step = branchCounter + 63;
        branchSelector = step % 128;
        String name;
        if (step % 2 == 0) {
            // With lengthBias 12, a lengthOffset of 16 asks for 28 chars and 26 asks for 38. The
            // charOffset against charBase 1781255487 gives a seed char of 99, and the tableOffset
            // cancels tableBase, so indexing starts at length minus 2.
            name = decode((byte) 0, -1781255388, (short) 1, -1548888616, 16).intern();
        } else {
            name = decode((byte) 0, -1781255388, (short) 0, -1548888616, 26).intern();
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = branchCounter + 71;
        branchSelector = step % 128;
        Class<IronSource> sdkClass = IronSource.class;
        int next = branchSelector + 21;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            // Deliberately throws a NullPointerException on this branch.
            ((IronSourceAdapter) null).superHashCode();
        }
        return sdkClass;
    }

    /**
     * Decodes an obfuscated string from the byte or short table.
     */
    private static String decode(byte mask, int charOffset, short shift, int tableOffset, int lengthOffset) {
        StringBuilder builder = new StringBuilder();
        int length = lengthOffset + lengthBias;
        // Only the sentinel sum -1 makes the length come from a table entry instead of the
        // argument.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            int step = branchCounter + 61;
            branchSelector = step % 128;
            boolean useBytes;
            if (step % 2 == 0) {
                byte[] bytes = byteTable;
                int unused = 41 / 0;
                useBytes = bytes != null;
            } else {
                useBytes = byteTable != null;
            }
            if (useBytes) {
                // The byte table is preferred whenever it is non-null, and the short table is used
                // only as a fallback.
                length = (byte) (byteTable[tableBase + tableOffset] + lengthBias);
            } else {
                length = (short) (shortTable[tableBase + tableOffset] + lengthBias);
            }
        }
        if (length > 0) {
            // Works out to tableBase + tableOffset + length - 2; for the 28-char call that is
            // position 26.
            int start = tableBase + (tableOffset + length - 2);
            int adjust;
            if (lengthFromTable) {
                int step = branchSelector + 19;
                branchCounter = step % 128;
                adjust = step % 2 != 0 ? 0 : 1;
            } else {
                adjust = 0;
            }
            int position = start + adjust;
            // The first char is not read from any table; it is charBase plus charOffset narrowed
            // to 16 bits.
            char current = (char) (charBase + charOffset);
            builder.append(current);
            for (int index = 1; index < length; index++) {
                int next;
                if (byteTable != null) {
                    int step = branchSelector + 37;
                    branchCounter = step % 128;
                    if (step % 2 != 0) {
                        next = position + 106;
                        current += (byte) (byteTable[position] + shift) & mask;
                    } else {
                        next = position - 1;
                        // With mask 0, the XOR leaves the shifted entry unchanged, so each char is
                        // the previous char plus the signed byte (entry + shift). Positions fall
                        // 26, 25 and so on to 0 for 28 chars.
                        current += (byte) (byteTable[position] + shift) ^ mask;
                    }
                } else {
                    next = position - 1;
                    // Fallback path: the same delta step, read from the short table and moving one
                    // position back each time.
                    current += (short) (shortTable[position] + shift) ^ mask;
                }
                builder.append(current);
                int step = branchSelector + 69;
                branchCounter = step % 128;
                position = next;
            }
        }
        return builder.toString();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
