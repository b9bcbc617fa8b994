/*
 * Supplies the HyprMXProperties class and a name built character by character from static tables.
 * decode takes a length from its arguments or from the table and picks a start position. It emits
 * a first character from charBase, then adds each table value, offset and masked, to the previous
 * character while walking the table. The counters' parity chooses the position formula and the
 * per-step branch.
 */
package com.dralatec.traceback.webview;

import com.hyprmx.android.sdk.utility.HyprMXProperties;

public final class HyprMxLookup implements SdkLookup {

    private static short[] shortTable;

    private static int primaryCounter = 0;

    private static int secondaryCounter = 1;

    private static byte[] byteTable = {};

    private static int charBase = -273122246;

    private static int lengthBase = 23;

    private static int tableOffset = -1990642359;

    @Override
    public final String getName() {
        secondaryCounter = (primaryCounter + 81) % 128;
        // These arguments give length 23 + 24 = 47, so the table-length path is skipped, and index
        // cancels tableOffset, so on an even step the walk starts at position 45.
        String decoded = decode((byte) 0, 273122345, (short) 36, 1990642359, 24).intern();
        primaryCounter = (secondaryCounter + 45) % 128;
        return decoded;
    }

    @Override
    public final Class getSdkClass() {
        secondaryCounter = (primaryCounter + 81) % 128;
        Class<HyprMXProperties> cls = HyprMXProperties.class;
        int step = (secondaryCounter + 27) % 128;
        primaryCounter = step;
        if (step % 2 != 0) {
            // always throws NullPointerException
            ((HyprMxLookup) null).superHashCode();
        }
        return cls;
    }

    // Builds the text from the tables, each character derived from the previous one.
    private static String decode(byte mask, int charOffset, short valueOffset, int index, int lengthAdjust) {
        StringBuilder sb = new StringBuilder();
        int length = lengthBase + lengthAdjust;
        boolean lengthFromTable;
        // A total of -1 means the length is stored in the table at tableOffset + index; extra then
        // adds 1 to the start position.
        if (length == -1) {
            primaryCounter = (secondaryCounter + 39) % 128;
            lengthFromTable = true;
        } else {
            lengthFromTable = false;
        }
        if (lengthFromTable) {
            secondaryCounter = (primaryCounter + 1) % 128;
            if (byteTable != null) {
                length = (byte) (byteTable[tableOffset + index] + lengthBase);
            } else {
                length = (short) (shortTable[tableOffset + index] + lengthBase);
            }
        }
        if (length > 0) {
            int step = (secondaryCounter + 37) % 128;
            primaryCounter = step;
            int position;
            if (step % 2 == 0) {
                position = index + length - 2 + tableOffset;
            } else {
                position = index / length + 5 >>> tableOffset;
            }
            int extra;
            if (lengthFromTable) {
                primaryCounter = (secondaryCounter + 49) % 128;
                extra = 1;
            } else {
                extra = 0;
            }
            int cursor = extra + position;
            char c = (char) (charBase + charOffset);
            sb.append(c);
            primaryCounter = (secondaryCounter + 29) % 128;
            int count = 1;
            while (count < length) {
                int next;
                if (byteTable == null) {
                    next = cursor - 1;
                    c = (char) (((short) (shortTable[cursor] + valueOffset) ^ mask) + c);
                } else {
                    // secondaryCounter is not written in this loop, so parity, and with it the
                    // branch, stays the same for every character.
                    int parity = (secondaryCounter + 95) % 128;
                    primaryCounter = parity;
                    if (parity % 2 != 0) {
                        next = cursor + 24;
                        c >>= (byte) (byteTable[cursor] + valueOffset) ^ mask;
                    } else {
                        next = cursor - 1;
                        // The byte cast wraps the table value plus valueOffset into -128..127
                        // before the mask, and the char cast wraps the sum modulo 65536; cursor
                        // then moves one entry back.
                        c = (char) (((byte) (byteTable[cursor] + valueOffset) ^ mask) + c);
                    }
                }
                sb.append(c);
                count++;
                cursor = next;
            }
            return sb.toString();
        }
        return sb.toString();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
