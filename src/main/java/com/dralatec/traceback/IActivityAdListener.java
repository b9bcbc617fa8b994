package com.dralatec.traceback;

/**
 * Events of an ad shown in a activity.
 */
public interface IActivityAdListener extends IAdListener<Object, Object> {
}
