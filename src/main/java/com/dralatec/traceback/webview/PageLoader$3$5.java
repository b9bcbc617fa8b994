/*
 * Reports a failed request on the main thread. safeRun appends the response's status code to a
 * decoded prefix, or -1 when there is no response, and passes both to callback.onFailure. decode
 * copies its key and state arrays and applies mask and offset to them. It then calls
 * BlockMixer.mixBlocks once for each data index and combines each data char with a key char and
 * the static seeds.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class PageLoader$3$5 extends SafeRunnable {
    private static int opCounter = 0;
    private static int opIndex = 1;
    private static int seedInt = 0;
    private static long seedLong = -7594503282834474651L;
    private static char seedChar = '\0';
    private PageLoader$3 task;
    private HttpResponse response;
    private ResultCallback callback;

    PageLoader$3$5(PageLoader$3 task, HttpResponse response, ResultCallback callback) {
        this.task = task;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void safeRun() throws Exception {
        int i = opCounter + 31;
        opIndex = i % 128;
        int code;
        // PageLoader$3 posts this only when produce returned null, so on that path the code is -1.
        if (this.response != null) {
            code = this.response.getStatus().getCode();
        } else {
            code = -1;
        }
        // The message is the decoded prefix followed by the code, for example the prefix plus 404
        // for a 404 response, or the prefix plus -1 with no response.
        this.callback.onFailure(this.response, decode(1795910999, "", '\u9cc4', "", "").intern() + code);
        int i2 = opCounter + 113;
        opIndex = i2 % 128;
    }

    // Decodes an obfuscated string.
    private static String decode(int offset, String stateSeed, char mask, String data, String keySeed) {
        int index = 0;
        char[] keyChars;
        if (keySeed != null) {
            int i = opIndex + 97;
            opCounter = i % 128;
            keyChars = keySeed.toCharArray();
            if (i % 2 != 0) {
                int i2 = 78 / 0;
            }
        } else {
            keyChars = null;
        }
        char[] dataChars;
        if (data != null) {
            dataChars = data.toCharArray();
            int i3 = opCounter + 53;
            opIndex = i3 % 128;
        } else {
            dataChars = null;
        }
        char[] stateChars;
        if (stateSeed != null) {
            int i4 = opIndex + 113;
            opCounter = i4 % 128;
            stateChars = stateSeed.toCharArray();
        } else {
            stateChars = null;
        }
        // Working copies leave the argument arrays unchanged while mask and offset are applied.
        char[] key = (char[]) keyChars.clone();
        char[] state = (char[]) stateChars.clone();
        key[0] ^= mask;
        state[2] += (char) offset;
        // The result has as many chars as data, and key and state are mixed again for each index
        // before a key char is read.
        int length = dataChars.length;
        char[] result = new char[length];
        while (index < length) {
            int i5 = opCounter + 91;
            opIndex = i5 % 128;
            if (i5 % 2 == 0) {
                BlockMixer.mixBlocks(key, state, index);
                result[index] = (char) (int) ((dataChars[index] & key[index - 2 - 5]) % seedLong + seedInt | seedChar);
                index += 113;
                continue;
            }
            BlockMixer.mixBlocks(key, state, index);
            // key[(index + 3) % 4] cycles through the first four key chars: index 0 reads key[3],
            // index 1 reads key[0] and index 4 reads key[3] again.
            result[index] = (char) (int) (dataChars[index] ^ key[(index + 3) % 4] ^ seedLong ^ seedInt ^ seedChar);
            index++;
        }
        return new String(result);
    }
}
