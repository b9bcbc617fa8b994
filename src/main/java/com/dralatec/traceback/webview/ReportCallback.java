package com.dralatec.traceback.webview;

import android.text.TextUtils;

final class ReportCallback implements AsyncKeevaStore.StringCallback
{
    private ReportTask owner;

    ReportCallback( ReportTask owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onResult( String value )
    {
        boolean empty = TextUtils.isEmpty(value);
        if (empty)
        {
            AdSessionManager.getStore(this.owner.outer).putAsync(
                    decodeString(74967514, (byte) 0, 814400496, -66, (short) 0).intern(),
                    decodeString(74967528, (byte) 0, 814400496, -66, (short) 0).intern());
        }

        EventDispatcher2 dispatcher = AdSessionManager.getEventDispatcher(this.owner.outer);
        String eventString = decodeString(74967533, (byte) 0, 814400510, -66, (short) 0).intern();

        String reportData;
        if (this.owner.flag)
        {
            int state = shortIndex + 65;
            byteIndex = state % 128;
            if (this.owner.message != null)
            {
                reportData = this.owner.message;
                int next = shortIndex + 25;
                byteIndex = next % 128;
            }
            else
            {
                reportData = decodeString(74967540, (byte) 0, 814400504, -66, (short) 0).intern();
            }
        }
        else
        {
            reportData = null;
        }

        dispatcher.sendEvent(eventString, EventJsonBuilder.buildEventParams(reportData,
                AdSessionManager.getDeviceInfo(this.owner.outer),
                AdSessionManager.getConnectorManager(this.owner.outer),
                new PackageQuery(AdSessionManager.getContext(this.owner.outer)),
                AdSessionManager.getContext(this.owner.outer), empty,
                AdSessionManager.getSettings(this.owner.outer)));

        if (this.owner.retry)
        {
            AdSessionManager.getEventDispatcher(this.owner.outer).reportAppInfo();
        }

    }

    // rolling state that selects the decoder's branches
    private static int byteIndex = 1;
    private static int shortIndex = 0;
    private static int decodeOffset = 'A';
    private static int decodeMask = -74967514;
    private static byte[] byteKeys = new byte[0];
    private static short[] shortKeys;
    private static int decodeSeed = -814400394;

    // decodes an obfuscated string from the key tables
    private static String decodeString(int offset, byte xor, int shift, int add, short base) {
        int extra = 0;
        StringBuilder sb = new StringBuilder();
        int len = add + decodeOffset;
        boolean lengthFromTable;
        if (len == -1) {
            int state = byteIndex + 19;
            shortIndex = state % 128;
            lengthFromTable = true;
        } else {
            lengthFromTable = false;
        }

        if (lengthFromTable) {
            if (byteKeys != null) {
                int state = byteIndex + 69;
                shortIndex = state % 128;
                if (state % 2 != 0) {
                    len = (byte) (byteKeys[decodeMask * offset] / decodeOffset);
                } else {
                    len = (byte) (byteKeys[decodeMask + offset] + decodeOffset);
                }
            } else {
                len = (short) (shortKeys[decodeMask + offset] + decodeOffset);
            }
        }

        if (len > 0) {
            int index = offset + len - 2 + decodeMask;
            if (lengthFromTable) {
                int state = shortIndex + 57;
                byteIndex = state % 128;
                extra = 1;
            }
            int keyIndex = index + extra;
            char decChar = (char) (decodeSeed + shift);
            sb.append(decChar);

            for (int i = 1; i < len; i++) {
                int state = byteIndex + 47;
                shortIndex = state % 128;
                if (byteKeys != null) {
                    int next = shortIndex + 107;
                    byteIndex = next % 128;
                    decChar += (byte) (byteKeys[keyIndex] + base) ^ xor;
                } else {
                    decChar += (short) (shortKeys[keyIndex] + base) ^ xor;
                }
                keyIndex--;
                sb.append(decChar);
            }
        }

        return sb.toString();
    }
}
