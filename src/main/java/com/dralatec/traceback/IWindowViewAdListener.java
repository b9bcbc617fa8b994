package com.dralatec.traceback;

/**
 * Events of an ad shown in a window view.
 */
public interface IWindowViewAdListener extends IAdListener<Object, Object> {
}
