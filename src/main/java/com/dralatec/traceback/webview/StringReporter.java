/*
 * Sends one string to an EventDispatcher2 as a named event, wrapped in a JSON object under a
 * single key. The key, the event name and the log texts come from decryptString. That method
 * passes its key copies to BlockMixer.mixBlocks and XORs the data with them and with the static
 * salt, mask and pad. A JSONException is logged, not rethrown.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringReporter {
    public static void sendValue(String key, EventDispatcher2 eventDispatcher) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(decryptString(0, "",(char) 0xabd8, "",  "").intern(), key);
            eventDispatcher.sendEvent(decryptString(-322987049,"", '\0',"", "").intern(), wrapper);
        } catch (JSONException e) {
            LogUtils.LogError(decryptString(-734028652, "",(char) 0x7d9c, "","").intern(), decryptString( 1429807748,"", (char) 0x6632 ,"", "").intern(), e);
        }
    }

    private static int mask = 0;

    /**
     * Only the low 16 bits of salt affect the result, because the combined XOR is cast to char.
     */
    private static long salt = -7031170642863191877L;


    private static char pad ='\0' ;

    // XORs each data char with the mixed first key and the constants; both keys are remixed per position.
    private static String decryptString(int keyAdjust, String secondKey, char keyXor, String data, String firstKey){

        char[] firstKeyChars = firstKey !=null?firstKey.toCharArray():null;

        char[] dataChars = data!=null?data.toCharArray():null;

        char[] secondKeyChars = secondKey!=null?secondKey.toCharArray():null;


        // The clones leave the caller's arrays unchanged; the first copy gets its first char XORed
        // with keyXor, and the second copy gets its third char raised by keyAdjust.
        char[] mixedFirst = firstKeyChars.clone();
        char[] mixedSecond = secondKeyChars.clone();
        mixedFirst[0]^=keyXor;
        mixedSecond[2]+=keyAdjust;


        int length = dataChars.length;

        char[] result = new char[length];


        for (int i = 0; i < length; i++) {
            
            // mixBlocks runs on both key copies with the position before each char is produced.
            BlockMixer.mixBlocks(mixedFirst,mixedSecond,i);

            // Only the first four slots of mixedFirst are read, starting at slot 3: slot 3 for i =
            // 0, slot 0 for i = 1.
            result[i] = (char) (dataChars[i] ^ mixedFirst[(i + 3) % 4] ^ salt ^ mask ^ pad);
        }
        return new String(result);

    }

    
    
}
