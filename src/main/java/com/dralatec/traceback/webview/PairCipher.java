package com.dralatec.traceback.webview;

/**
 * Part of the hidden-strings machinery, whose tables the library ships empty. It decodes
 * nothing: every index it is asked for is 0,
 * and the pairs it is given stay as they are.
 */
public final class PairCipher {
    // hands the pair back unchanged
    static void transform(char[] pair, char key1, char key2, char key3, char key4) {
    }

    static int rowOf(char c, char key) {
        return 0;
    }

    static int columnOf(char c, char key) {
        return 0;
    }

    static int advance(int index, char key) {
        return 0;
    }

    static int cellIndex(int row, int column, char key) {
        return 0;
    }
}
