package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class ReportTask extends SafeRunnable {
    final String message;
    final boolean flag;
    final boolean retry;
    final AdSessionManager outer;

    ReportTask(AdSessionManager outer, boolean flag, String message, boolean retry) {
        this.outer = outer;
        this.flag = flag;
        this.message = message;
        this.retry = retry;
    }

    @Override
    public final void safeRun() {
        AdSessionManager.getConnectorManager(this.outer).resetStates();
        AdSessionManager.getConnectorManager(this.outer).setConfig(AdSessionManager.getEventTracker(this.outer).getSessionIdentifier());
        AdSessionManager.getStore(this.outer).getValueAsync(decodeName("").intern(), new ReportCallback(this));
        int state = branchState + 19;
        branchFlag = state % 128;
        if (state % 2 == 0) {
            int trap = 84 / 0;
        }
    }

    // rolling state that selects branches
    private static int branchState = 0;
    private static int branchFlag = 1;
    private static char fourthKey = '\u1a07';
    private static char secondKey = '\udd57';
    private static char thirdKey = '\u8db2';
    private static char firstKey = '\udf29';

    // decodes an obfuscated string two chars at a time
    private static String decodeName(String encoded) {
        int state = branchState + 87;
        branchFlag = state % 128;
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] output = new char[input.length];
        char[] pair = new char[2];
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            pair[1] = input[i + 1];
            CharPairCipher.decrypt(pair, firstKey, secondKey, thirdKey, fourthKey);
            output[i] = pair[0];
            output[i + 1] = pair[1];
        }
        // the first decoded char holds the length of the result
        String result = new String(output, 1, output[0]);
        int next = branchFlag + 85;
        branchState = next % 128;
        if (next % 2 != 0) {
            ((ReportTask) null).superHashCode();
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
