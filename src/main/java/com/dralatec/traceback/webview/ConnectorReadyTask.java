package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONException;

/**
 *
 * Internal Use Only
 *
 * This task initializes a connector.
 * To be posted to the Connector Handler.
 *
 */
final class ConnectorReadyTask extends SafeRunnable {

    ConnectorReadyTask(ConnectorStartTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void safeRun() {
        startTask.connector.initialize();
        startTask.state.setPhase(ConnectorState.Phase.READY);
        LogUtils.LogDebug(decipher("").intern(), startTask.connector.getConnectorDisplayName() + decipher("").intern());
    }

    @Override
    public void onThrowableCaught(Throwable t) {
        try {
            startTask.task.manager.getConnectorStatusJson()
                    .get(startTask.connector.getConnectorName()).put(decipher("").intern(), false);
        } catch (JSONException ex) {
            LogUtils.LogError(decipher("").intern(), decipher("").intern(), ex);
        }
        startTask.state.setEventType(ConnectorState.EventType.START_FAILED);
        ErrorLogger.reportError(decipher("").intern(), decipher("").intern() + startTask.connector.getConnectorDisplayName() + decipher("").intern(), t, true, true);
        LogUtils.ExtLogError(decipher("").intern(), decipher("").intern() + startTask.connector.getConnectorDisplayName() + decipher("").intern());
    }

    // decodes an encoded string two chars at a time; the first decoded char holds the length
    private static String decipher(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[chars.length];
        char[] block = new char[2];
        for (int index = 0; index < chars.length; index += 2) {
            block[0] = chars[index];
            block[1] = chars[index + 1];
            BlockCipher2.decipherBlock(block, key0, key1, key2, key3);
            result[index] = block[0];
            result[index + 1] = block[1];
        }
        return new String(result, 1, result[0]);
    }

    // the start task for the connector
    private ConnectorStartTask startTask;

    // keys of the encoded strings of this task
    private static char key0 = '\u712a';
    private static char key1 = '\u2d7d';
    private static char key2 = '\u97cd';
    private static char key3 = '\u40d5';
}
