package com.dralatec.traceback.webview;

/**
 * Part of the hidden-strings machinery, whose tables the library ships empty. It decodes
 * nothing: it hands its input back unchanged.
 */
public final class LongKeyCipher {
    static char[] decrypt(long key, char[] chars) {
        return chars;
    }
}
