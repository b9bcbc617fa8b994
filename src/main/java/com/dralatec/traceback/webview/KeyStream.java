package com.dralatec.traceback.webview;

/**
 * Part of the hidden-strings machinery, whose tables the library ships empty. It decodes
 * nothing: the blocks it is given stay as they are.
 */
final class KeyStream {
    static void advance(char[] state, char[] key, int position) {
    }
}
