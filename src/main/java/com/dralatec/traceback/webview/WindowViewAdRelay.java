/*
 * Specialises ActivityAdRelay for window-view ad listeners by passing the owner and outer and
 * inner listeners unchanged to super.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.IWindowViewAdListener;

/**
 * The {@link ActivityAdRelay} of window-view ads.
 */
final class WindowViewAdRelay extends ActivityAdRelay {

    WindowViewAdRelay(AbstractAdsConnector owner, IWindowViewAdListener outer, IWindowViewAdListener inner) {
        super(owner, outer, inner);
    }
}
