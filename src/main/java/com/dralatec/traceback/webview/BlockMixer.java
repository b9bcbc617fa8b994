/*
 * Combines a four-slot block with a four-slot key at an index, overwriting slot (index + 3) % 4 in
 * both arrays.
 */
package com.dralatec.traceback.webview;

public final class BlockMixer {
    public static void mixBlocks(char blockData[], char keyData[], int index) {
        char blockValue = blockData[index % 4];
        char keyValue = keyData[((index + 2) % 4)];
        char value = (char)((blockValue * 32718 + keyValue) % 65535);
        char prev  = (char) ((blockData[((index + 3) % 4)] * 32718 + keyData[((index + 2) % 4)]) / 65535);
        keyData[((index + 3) % 4)] = prev;
        blockData[((index + 3) % 4)] = value;
    }
}
