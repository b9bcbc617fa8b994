/*
 * Holds a prefix, suffix and title per instance, plus one static shared label, each produced by
 * decodeString from packed int data through TeaCipher and a static key table. The static
 * initializer fills the key table before decoding the shared label, and instance fields are
 * decoded only after class setup, so every decode sees a filled table. join builds prefix, a
 * decoded member string and a caller key into one string. Every method also advances the two
 * static counters guardA and guardB.
 */
package com.dralatec.traceback.webview;

public final class EncodedStrings {

    private static int[] keyTable;
    // Counters driving the parity checks in every method
    private static int guardA = 0;
    private static int guardB = 1;

    /**
     * Decoded for each new instance; intern makes equal results share one String object.
     */
    private String prefix = decodeString(new int[]{}, 24).intern();
    private String suffix = decodeString(new int[]{}, 22).intern();
    private String title = decodeString(new int[]{}, 15).intern();

    private static String sharedLabel;

    static {
        initKeyTable();
        sharedLabel = decodeString(new int[]{}, 15).intern();
        // Each such step adds a constant to one counter and stores the sum modulo 128 in the
        // other, so both stay within 0..127.
        int step = guardA + 61;
        guardB = step % 128;
    }

    /**
     * Result is prefix, or empty when prefix is null, then the decoded member string, then key, or
     * empty when key is null; e.g. prefix "a" and key null give "a" plus the member string.
     */
    public final String join(String key) {
        StringBuilder sb = new StringBuilder();
        String head;
        if (this.prefix != null) {
            int step = guardA + 37;
            guardB = step % 128;
            head = this.prefix;
        } else {
            head = "";
        }
        String member = decodeString(new int[]{}, 1).intern();
        sb.append(head)
          .append(member);
        if (key == null) {
            key = "";
        } else {
            int step = guardA + 13;
            guardB = step % 128;
        }
        String joined = sb.append(key).toString();
        int step = guardA + 9;
        guardB = step % 128;
        return joined;
    }

    public static String getSharedLabel() {
        int step = guardB + 11;
        guardA = step % 128;
        String label;
        if (step % 2 != 0) {
            label = sharedLabel;
            int randomizer = 32 / 0;
        } else {
            label = sharedLabel;
        }
        step = guardA + 73;
        guardB = step % 128;
        if (step % 2 == 0) {
            ((EncodedStrings) null).baseHashCode();
        }
        return label;
    }

    public final String getPrefix() {
        int step = guardB + 53;
        guardA = step % 128;
        String value;
        if (step % 2 != 0) {
            value = prefix;
            int randomizer = 54 / 0;
        } else {
            value = prefix;
        }
        step = guardB + 85;
        guardA = step % 128;
        if (step % 2 != 0) {
            ((EncodedStrings) null).baseHashCode();
        }
        return value;
    }

    public final String getSuffix() {
        int step = guardA + 121;
        guardB = step % 128;
        String value = suffix;
        step = guardA + 11;
        guardB = step % 128;
        return value;
    }

    /**
     * No null check, so null is accepted; join then uses an empty head in its place.
     */
    public final void setPrefix(String prefix) {
        int step = guardA + 91;
        guardB = step % 128;
        this.prefix = prefix;
        step = guardA + 27;
        guardB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final void setSuffix(String suffix) {
        int step = guardB + 3;
        guardA = step % 128;
        this.suffix = suffix;
        step = guardB + 57;
        guardA = step % 128;
    }

    public final String getTitle() {
        int step = guardB + 115;
        guardA = step % 128;
        String value;
        if (step % 2 != 0) {
            value = title;
            ((EncodedStrings) null).baseHashCode();
        } else {
            value = title;
        }
        step = guardA + 7;
        guardB = step % 128;
        return value;
    }

    /**
     * Every two ints of data yield four chars, so a call decodes 2 × data.length chars and returns
     * the first len of them.
     */
    private static String decodeString(int[] data, int len) {
        char[] c;
        char[] v;
        int[] k;
        int i;
        int step = guardA + 57;
        guardB = step % 128;
        if (step % 2 == 0) {
            c = new char[5];
            v = new char[data.length % 0];
            k = keyTable.clone();
            i = 0;
        } else {
            c = new char[4];
            // Two chars per int, so v holds every decoded char; e.g. 4 ints give 8 chars.
            v = new char[data.length << 1];
            // processBlock gets its own copy of the table, leaving keyTable unchanged for later
            // decodes.
            k = keyTable.clone();
            i = 0;
        }

        // Each pair of ints carries four chars, decoded in place
        while (i < data.length) {
            int counter = guardB + 113;
            guardA = counter % 128;
            // Each int gives its high 16 bits, then its low 16 bits, as chars; e.g. 0x00410042
            // gives 'A' then 'B'.
            c[0] = (char) (data[i] >> 16);
            c[1] = (char) (data[i]);
            c[2] = (char) (data[i + 1] >> 16);
            c[3] = (char) (data[i + 1]);
            TeaCipher.processBlock(c, k, false);
            v[i << 1] = c[0];
            v[(i << 1) + 1] = c[1];
            v[(i << 1) + 2] = c[2];
            v[(i << 1) + 3] = c[3];
            i += 2;
            counter = guardB + 37;
            guardA = counter % 128;
        }

        // len may be smaller than the decoded count, and the extra chars are dropped.
        return new String(v, 0, len);
    }

    /**
     * Must run before any decodeString call, which the static initializer does first.
     */
    static void initKeyTable() {
        keyTable = new int[] {
                
        };
    }

    /**
     * Returns Object's identity-based hash, since the class defines no hashCode of its own.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
