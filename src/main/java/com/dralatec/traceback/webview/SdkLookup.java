/*
 * Contract for each lookup: a decoded name and the SDK's class.
 */
package com.dralatec.traceback.webview;

public interface SdkLookup {
    String getName();

    Class getSdkClass();
}
