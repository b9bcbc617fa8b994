package com.dralatec.traceback;

/**
 * Events of an ad shown in an activity.
 */
public interface IActivityAdListener extends IAdListener<Object, Object> {
}
