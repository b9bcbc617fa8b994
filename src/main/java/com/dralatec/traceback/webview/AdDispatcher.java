/*
 * Keeps three registries of ad holders (activity, window and view), each keyed by a string built
 * from fields of the ad's JSON config. Every public method wraps its work in a SafeRunnable posted
 * through ThreadPoster.runOnMainThread, so map access and session-id reads happen when that task
 * runs, not when the method is called. refreshAll records the current session id and pushes it to
 * every holder. The add methods create or update a holder with that id and attach a listener. The
 * clear methods empty a map and then detach each removed holder.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.IActivityAdListener;
import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.IWindowViewAdListener;
import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.ViewFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdDispatcher {

    /**
     * Activity holders by composed key; entries leave only through clearActivityAds.
     */
    private Map<String, ActivityAdHolder> activityAds = new HashMap<String, ActivityAdHolder>();
    private Map<String, WindowAdHolder> windowAds = new HashMap<String, WindowAdHolder>();
    /**
     * Package-visible so ViewAdRunnable can look up and insert view holders directly.
     */
    Map<String, ViewAdHolder> viewAds = new HashMap<String, ViewAdHolder>();
    /**
     * Last id set by refreshAll, null until the first refresh task runs; new and updated holders
     * receive whatever value it holds at that moment.
     */
    String sessionId;

    public final void refreshAll(final SessionIdentifier sessionIdentifier) {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Read inside the task, so the identifier is queried when the task runs on the
                // main thread.
                sessionId = sessionIdentifier.getSessionId();

                for (ActivityAdHolder activityAd : activityAds.values()) {
                    activityAd.refresh(sessionId);
                }

                for (WindowAdHolder windowAd : windowAds.values()) {
                    windowAd.refresh(sessionId);
                }

                for (ViewAdHolder viewAd : viewAds.values()) {
                    viewAd.refresh(sessionId);
                }
            }
        });
    }

    public final void addActivityAd(final JSONObject adConfig, final IActivityAdListener listener, final ActivityAdFilter filter) {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // The key joins four config values, with a fixed separator after the first.
                // optString yields an empty string for a missing field, so absent fields add
                // nothing. Two configs with equal values share one holder, so a second add updates
                // that holder and adds another listener instead of creating a new holder.
                String adKey = new StringBuilder()
                        .append(adConfig.optString(decryptString(0, "", '\u722b', "", "").intern())).append(decryptString(-1344527398, "", '\u51f1', "", "").intern())
                        .append(adConfig.optString(decryptString(0, "", '\u4588', "", "").intern())).append(adConfig.optString(decryptString(1612467330, "", '\u8671', "", "").intern()))
                        .append(adConfig.optString(decryptString(-1832795605, "", '\ud0ac', "", "").intern())).toString();
                ActivityAdHolder adHolder = activityAds.get(adKey);
                if (adHolder == null) {
                    adHolder = new ActivityAdHolder(sessionId, adConfig);
                    activityAds.put(adKey, adHolder);
                } else {
                    adHolder.update(sessionId, adConfig);
                }
                // Listener and filter are applied on both the create and update paths.
                adHolder.addListener(listener);
                adHolder.setFilter(filter);
            }
        });
    }

    public final void clearActivityAds() {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // The values are snapshotted first so the map can be emptied before each holder is
                // detached, and the loop does not walk a map that is being changed.
                List<ActivityAdHolder> items = new ArrayList<ActivityAdHolder>(activityAds.values());
                activityAds.clear();
                for (ActivityAdHolder activityAd : items) {
                    // Detaches each removed holder from the ActivityTracker singleton.
                    ActivityTracker.getInstance().removeListener(activityAd);
                }
            }
        });
    }

    public final void addWindowAd(final JSONObject adConfig, final IWindowViewAdListener listener) {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                String adKey = new StringBuilder()
                        .append(adConfig.optString(decryptString(0, "", '\u722b', "", "").intern())).append(decryptString(-1344527398, "", '\u51f1', "", "").intern())
                        .append(adConfig.optString(decryptString(0, "", '\u4588', "", "").intern())).append(adConfig.optString(decryptString(1612467330, "", '\u8671', "", "").intern()))
                        .append(adConfig.optString(decryptString(-1832795605, "", '\ud0ac', "", "").intern())).toString();
                WindowAdHolder adHolder = windowAds.get(adKey);
                if (adHolder == null) {
                    adHolder = new WindowAdHolder(sessionId, adConfig);
                    windowAds.put(adKey, adHolder);
                } else {
                    adHolder.update(sessionId, adConfig);
                }
                adHolder.addListener(listener);
            }
        });
    }

    public final void clearWindowAds() {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                List<WindowAdHolder> items = new ArrayList<WindowAdHolder>(windowAds.values());
                windowAds.clear();
                for (WindowAdHolder windowAd : items) {
                    // Window holders are detached from DomTracker rather than ActivityTracker.
                    DomTracker.getInstance().removeCallback(windowAd);
                }
            }
        });
    }

    public final void addViewAd(final JSONObject adConfig, final IViewAdListener listener, final ViewFilter filter) {
        // The create-or-update step for view ads lives in ViewAdRunnable, which uses this
        // dispatcher's viewAds and sessionId.
        ThreadPoster.runOnMainThread(new ViewAdRunnable(this, adConfig, filter, listener));
    }

    public final void clearViewAds() {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                List<ViewAdHolder> items = new ArrayList<ViewAdHolder>(viewAds.values());
                viewAds.clear();
                for (ViewAdHolder viewAd : items) {
                    // View holders are destroyed outright instead of being unregistered from a
                    // tracker.
                    viewAd.destroy();
                }
            }
        });
    }

    public final void addViewAdUnfiltered(JSONObject adConfig, IViewAdListener listener) {
        // Same as addViewAd with a null filter, which is passed through to the view holder.
        addViewAd(adConfig, listener, null);
    }

    /**
     * These three statics are XORed into every output char of decryptString.
     */
    private static int keyOffset = 0;
    private static long decryptKey = -4883469952183945125L;
    private static char keyChar = (char) 0x0;

    // Decodes an obfuscated string constant using two key blocks that are mixed per character.
    static String decryptString(int seed, String blob, char stateBase, String branchKeyB, String branchKeyA) {
        char[] keyA = branchKeyA != null ? branchKeyA.toCharArray() : null;
        char[] keyB = branchKeyB != null ? branchKeyB.toCharArray() : null;
        char[] data = blob != null ? blob.toCharArray() : null;

        char[] work = keyA.clone();
        char[] work2 = keyB.clone();

        // stateBase and seed perturb the two working blocks before any mixing, so the same blob
        // decodes differently for different arguments.
        work[0] ^= stateBase;
        work2[2] += seed;

        char[] result = new char[data.length];
        for (int i = 0; i < data.length; i++) {
            // The blocks are re-mixed once per character with the index, so each position uses a
            // fresh key word.
            BlockMixer.mixBlocks(work, work2, i);
            char decoded = data[i];
            // Key word index rotates: i=0 uses word 3, i=1 word 0, i=2 word 1.
            decoded ^= work[(i + 3) % 4];
            // Compound XOR narrows back to char, so only the low 16 bits of the long key affect
            // the result.
            decoded ^= decryptKey;
            decoded ^= keyOffset;
            decoded ^= keyChar;
            result[i] = decoded;
        }

        return new String(result);
    }


}
