package com.dralatec.traceback.webview;

/**
 * Part of the hidden-strings machinery, whose tables the library ships empty. It decodes
 * nothing: the block is left as it is.
 */
public final class CharBlockCipher {
    static void encryptBlock(char[] block, int[] key, boolean encrypt) {
    }
}
