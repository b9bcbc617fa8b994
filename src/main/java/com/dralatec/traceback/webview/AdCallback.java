/*
 * Callback that receives an EventTracker once an ad has been processed.
 */
package com.dralatec.traceback.webview;

public interface AdCallback {

  void onAdProcessed(EventTracker ad);

}
