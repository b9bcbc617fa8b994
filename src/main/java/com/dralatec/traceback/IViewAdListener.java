package com.dralatec.traceback;

/**
 * Events of an ad shown in a view.
 */
public interface IViewAdListener extends IAdListener<Object, Object> {
}
