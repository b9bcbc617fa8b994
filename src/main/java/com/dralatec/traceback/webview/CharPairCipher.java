package com.dralatec.traceback.webview;

/**
 * Part of the hidden-strings machinery, whose tables the library ships empty. It decodes
 * nothing: the pairs it is given stay as they are.
 */
final class CharPairCipher {
    static void decrypt(char[] pair, char key1, char key2, char key3, char key4) {
    }

    static void decodePair(char[] pair, char key1, char key2, char key3, char key4) {
    }
}
