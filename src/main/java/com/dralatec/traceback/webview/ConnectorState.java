package com.dralatec.traceback.webview;

import com.dralatec.traceback.IConnector;

/**
 * Internal Use Only.
 * What became of one connector of the current run: its phase, and the event (a failure) it met.
 */
final class ConnectorState {

    enum Phase {
        SKIPPED,
        READY
    }

    /**
     * The events a connector can meet; NONE until one happens. The numbers are the ordinals of
     * {@link com.dralatec.traceback.webview.EventType}.
     */
    static final class EventType {
        static final int NONE = com.dralatec.traceback.webview.EventType.FIRST;
        static final int AGENT_TOO_OLD = com.dralatec.traceback.webview.EventType.SECOND;
        static final int SDK_UNSUPPORTED = com.dralatec.traceback.webview.EventType.THIRD;
        static final int START_FAILED = com.dralatec.traceback.webview.EventType.FOURTH;
        static final int LOAD_FAILED = com.dralatec.traceback.webview.EventType.FIFTH;
        static final int NOT_FOUND = com.dralatec.traceback.webview.EventType.SIXTH;
    }

    private final String name;
    private Phase phase;
    private int eventType = EventType.NONE;

    ConnectorState(IConnector connector) {
        this.name = connector.getConnectorName();
    }

    // a connector that could not be loaded
    ConnectorState(String name, int eventType) {
        this.name = name;
        this.eventType = eventType;
    }

    synchronized void setPhase(Phase phase) {
        this.phase = phase;
    }

    synchronized void setEventType(int eventType) {
        this.eventType = eventType;
    }

    // forgets the event met, so each run reports its own
    synchronized void reset() {
        this.eventType = EventType.NONE;
    }
}
