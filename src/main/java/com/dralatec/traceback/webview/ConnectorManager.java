package com.dralatec.traceback.webview;

import android.content.Context;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.ConnectorEventExpander;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internal Use Only.
 * Core which handles connectors initialization, start, registration and shutdown.
 */
public final class ConnectorManager {

    private boolean initialized = false;

	// boolean flag to enable showing an alert in case of version mismatch
	boolean extLogEnabled = true;

    // a collection of currently 'running' connectors
    private List<IConnector> connectors = new ArrayList<IConnector>();

    // a map between connector names and the names they were loaded under
	Map<String, String> connectorNameMap = new HashMap<String, String> ();

    // a list of connector names of the current run
	List<String> connectorNames = new ArrayList<String> ();

    // a map containing the "status" json of the loaded connectors
	private Map<String, JSONObject> connectorStatusJson = new HashMap<String, JSONObject> ();

    // a map containing error labels of the connectors which failed to load
    private Map<String, String> connectorLabels = new HashMap<String, String> ();

    // a map containing the state of every connector
    private Map<String, ConnectorState> connectorStates = new LinkedHashMap<String, ConnectorState>();

	// the registry on which the reload callback is scheduled
	EventTracker eventTracker;

    // the agent handed to the connectors
    IAgent agent;

    public ConnectorManager(Context context,
                            EventTracker eventTracker,
                            ValueLoader valueLoader,
                            EventDispatcher2 dispatcher,
                            boolean extLogEnabled) {
        this.eventTracker = eventTracker;
        this.agent = new AgentImpl(context, valueLoader, dispatcher, eventTracker);
        this.agent.getAdEventSender().addExpander(new ConnectorEventExpander() {
            // keys of the encoded strings of this expander
            private static final char KEY_0 = '\ua399';
            private static final char KEY_1 = '\u7aa6';
            private static final char KEY_2 = '\ueedd';
            private static final char KEY_3 = '\ue030';

            @Override
            public JSONObject getDataToExpand(String event, JSONObject readOnlyPayload) {
                if (event.equals(decipher("").intern())) {
                    return getStatusJson();
                }
                return null;
            }

            // decodes an encoded string two chars at a time; the first decoded char holds the length
            private String decipher(String encoded) {
                char[] chars = encoded != null ? encoded.toCharArray() : null;
                char[] result = new char[chars.length];
                char[] block = new char[2];
                for (int index = 0; index < chars.length; index += 2) {
                    block[0] = chars[index];
                    block[1] = chars[index + 1];
                    BlockCipher2.decipherBlock(block, KEY_0, KEY_1, KEY_2, KEY_3);
                    result[index] = block[0];
                    result[index + 1] = block[1];
                }
                return new String(result, 1, result[0]);
            }
        });
        this.extLogEnabled = extLogEnabled;
    }

    /**
     * Passes the given configuration to every loaded connector
     * @param sessionIdentifier the configuration to pass
     */
    public void setConfig(final SessionIdentifier sessionIdentifier) {
        agent.getConnectorHandler().post(new SafeRunnable() {
            @Override
            public void safeRun() {
                for (IConnector connector : new ArrayList<IConnector>(getConnectors())) {
                    connector.setConfig(sessionIdentifier);
                }
            }
        });
    }

    /**
     * Loads connectors
     *
     * @param context the Android application context
     * @param callback the {@link Runnable} to run when the work is done
     */
    public synchronized void init(Context context, final Runnable callback) {
        if (!initialized) {
            LogUtils.ExtLogInfo(decode(91, 16, '\0').intern(), decode(107, 48, '\u8f8b').intern());
            ThreadPoster.runOnMainThread(new InitConnectorsTask(this, context, callback));
            initialized = true;
        } else {
            // already initialized: only running the callback
            ThreadPoster.runOnMainThread(new SafeRunnable() {
                @Override
                public void safeRun() {
                    callback.run();
                }
            });
        }
    }

    /**
     * registers an {@link AdListener} to the event sender - IAgent's
     */
    public void addListener(AdListener listener) {
        agent.getAdEventSender().setAdListener(listener);
    }

    /**
     * returns the {@link AdEventTracker} assigned to the current IAgent
     */
    public AdEventTracker getAdEventSender() {
        return agent.getAdEventSender();
    }

    /**
     * disposes the connectors
     */
    public synchronized void shutdown() {
        agent.getConnectorHandler().post(new SafeRunnable() {
            @Override
            public void safeRun() {
                // iterating on a copy of the collection
                for (IConnector connector : new ArrayList<IConnector>(getConnectors())) {
                    connector.shutdown();
                }
                getConnectors().clear();
                connectors = null;
            }
        });
        agent.shutdown();
    }

    /**
     * returns the JSON representation of the connector status
     */
    public JSONObject getStatusJson() {
        JSONObject result = new JSONObject();
        JSONObject connectorsJson = new JSONObject();

        try {
            for (String connectorName : new HashSet<String>(getConnectorStatusJson().keySet())) {
                connectorsJson.put(connectorName, getConnectorStatusJson().get(connectorName));
            }
            result.put(decode(0, 4, '\0').intern(), connectorsJson);
        } catch (JSONException ex) {
            LogUtils.LogError(decode(4, 23, '\u6673').intern(), decode(27, 31, '\ue371').intern(), ex);
        }
        return result;
    }

    /**
     * returns the labels for the error connectors
     */
    public JSONObject getLabelsJson() {
        JSONObject result = new JSONObject();
        JSONObject connectorsJson = new JSONObject();

        try {
            for (String connectorName : new HashSet<String>(getConnectorLabels().keySet())) {
                connectorsJson.put(connectorName, getConnectorLabels().get(connectorName));
            }
            result.put(decode(58, 4, '\0').intern(), connectorsJson);
        } catch (JSONException ex) {
            LogUtils.LogError(decode(4, 23, '\u6673').intern(), decode(62, 29, '\0').intern(), ex);
        }
        return result;
    }

    static JSONObject buildConnectorInfo(IConnector connector) {
        JSONObject result = new JSONObject();

        try {
            result.put(ReporterConstants.STATUS_ATTRIBUTE_VERSION, connector.getConnectorVersion());
            result.put(ReporterConstants.STATUS_ATTRIBUTE_SDK, connector.getSdkVersion());
        } catch (JSONException ex) {
            LogUtils.LogError(decode(4, 23, '\u6673').intern(), decode(179, 37, '\uf1d5').intern(), ex);
        }

        return result;
    }

    /**
     * resets the states of the connectors
     */
    public void resetStates() {
        for(ConnectorState connectorState : getConnectorStates().values()) {
            connectorState.reset();
        }
    }

   /**
     * returns list of loaded connectors
     */
    synchronized List<IConnector> getConnectors() {
        return this.connectors;
    }

    /**
     * returns map of loaded connector names with connector status
     */
    synchronized Map<String, JSONObject> getConnectorStatusJson() {
        return this.connectorStatusJson;
    }

    /**
     * returns map of loaded connector names with connector labels
     */
    synchronized Map<String, String> getConnectorLabels() {
        return connectorLabels;
    }

    /**
     * returns map of loaded connector names with connector states
     */
    synchronized Map<String, ConnectorState> getConnectorStates() {
        return connectorStates;
    }

    // encoded string data and mask used by decode()
    private static char[] stringData = {};

    private static long stringMask = -2318989112222135238L;

    // decodes the string of the given length stored at the given offset
    static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (stringData[offset + index] ^ index * stringMask ^ key);
        }
        return new String(chars);
    }
}
