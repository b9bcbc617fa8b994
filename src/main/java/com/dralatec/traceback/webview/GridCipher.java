package com.dralatec.traceback.webview;

/**
 * Part of the hidden-strings machinery, whose tables the library ships empty. It decodes
 * nothing: every index it is asked for is 0.
 */
public final class GridCipher {
    static int row(char c, char key) {
        return 0;
    }

    static int column(char c, char key) {
        return 0;
    }

    static int shift(int index, char key) {
        return 0;
    }

    static int cellIndex(int row, int column, char key) {
        return 0;
    }
}
