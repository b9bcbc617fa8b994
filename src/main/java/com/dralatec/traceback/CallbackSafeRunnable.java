package com.dralatec.traceback;

/**
 * A {@link SafeRunnable} that carries an ad SDK callback over to the connector thread.
 */
public abstract class CallbackSafeRunnable extends SafeRunnable {
}
