package com.dralatec.traceback.webview;

/**
 * Block cryptographic routines.
 */
public final class BlockCipher {

    /**
     * Block cryptographic methods.
     *
     * @param l  Left block
     * @param r  Right block
     * @param f  Flag which is whether encryption or not; when false the key order is reversed.
     * @param n  Number of rounds
     * @param k  The key to the encryption.
     * @param s  The four substitution tables.
     * @param rv Receives the two output words.
     */
    public static void encrypt(int l, int r, boolean f, int n, int[] k, int[][] s, int[] rv) {
        if (!f) {
            reverse(k);
        }
        int i22 = 0;
        while (i22 < n) {
            int i = k[i22] ^ l;
            l = (((s[0][i >>> 24] + s[1][i >>> 16 & 0xff]) ^ s[2][i >>> 8 & 0xff]) + s[3][i & 0xff]) ^ r;
            i22++;
            r = i;
        }
        int i2 = k[k.length - 2] ^ l;
        int i3 = k[k.length - 1] ^ r;
        if (!f) {
            reverse(k);
        }
        rv[0] = i3;
        rv[1] = i2;
    }

    private static void reverse(int[] k) {
        for (int i = 0; i < k.length / 2; i++) {
            int t = k[i];
            k[i] = k[k.length - i - 1];
            k[k.length - i - 1] = t;
        }
    }
}
