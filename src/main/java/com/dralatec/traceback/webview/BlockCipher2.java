/*
 * Reverses a 16-round TEA-style cipher on two 16-bit words in place, with four 16-bit key words.
 */
package com.dralatec.traceback.webview;

public final class BlockCipher2 {

    // Sixteen TEA-style decryption rounds on a block of two 16-bit words.
    public static void decipherBlock(char[] cipher1, char secret1, char secret2, char secret3, char secret4) {

        char delta1 = 0x9E37;
        // 16 × 0x9E37 = 0x9E370, whose low 16 bits are 0xE370, so the sum starts where encryption
        // ends and steps back one delta per round.
        char sum3 = 0xE370;

        for (int index = 0; index < 16; index++) {
            // Word 1 is undone before word 0, the reverse of the encrypt order; char compound
            // assignment wraps modulo 65536.
            cipher1[1] -= (cipher1[0] + sum3) ^ ((cipher1[0] << 4) + secret3) ^ ((cipher1[0] >>> 5) + secret4);
            cipher1[0] -= (cipher1[1] + sum3) ^ ((cipher1[1] << 4) + secret1) ^ ((cipher1[1] >>> 5) + secret2);
            sum3 -= delta1;
        }
    }

}
