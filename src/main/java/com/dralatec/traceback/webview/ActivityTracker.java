package com.dralatec.traceback.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.dralatec.traceback.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * ActivityTracker is responsible for receiving Activity lifecycle events
 * and keeping track of the current Activity and if the app is in the foreground.<br>
 * This class synchronizes multiple listeners and allows multiple listeners to add/remove
 * as they wish and receive events.
 */
public abstract class ActivityTracker {

	private static ActivityTracker instance = null;
	boolean changingConfigs = false;
	private Set<AppStateListener> listeners = new HashSet<>();

	private ActivityTracker() {
	}

	/**
	 * Allows multiple listeners to add themselves to receive events.
	 * @param listener to add.
	 */
	public synchronized final void addListener(AppStateListener listener) {
		listeners.add(listener);
	}

	/**
	 * Allows multiple listeners to remove themselves from receiving events.
	 * @param listener to remove.
	 */
	public synchronized final void removeListener(AppStateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * @return a copy of the registered listeners, safe to iterate outside the lock.
	 */
	protected synchronized final List<AppStateListener> copyListeners() {
		return new ArrayList<>(listeners);
	}

	/**
	 * Gets the Singleton listener according to your SDK level.<br>
	 * It is created only once, on the first call.
	 * @return the correct listener for your SDK level.
	 */
	public synchronized static ActivityTracker getInstance() {
		if (instance == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                instance = new CallbackTracker();
            } else {
                instance = new LegacyActivityTracker();
                LogUtils.LogDebug(
                		decryptString(new int[]{}, 37).intern(),
                		decryptString(new int[]{}, 41).intern());
            }
        }
        return instance;
	}

	/**
	 * Initializes the tracker with the application and, if given, the current Activity.
	 * @param activity if not null, represents the current Activity.
	 * @param application the application to track.
	 */
	public abstract void initialize(Application application, Activity activity);

	/**
	 * Retrieves the Activity that was last tracked.
	 * @return last tracked Activity that's still alive (doesn't guarantee Activity is resumed).
	 */
	public abstract Activity getCurrentActivity();

	/**
	 * @return true if the app is currently in the foreground (at least one active Activity).
	 */
	public abstract boolean isAppInForeground();

	/**
	 * Listener for devices with SDK >= 14.<br>
	 * Has support for the ActivityLifecycleCallbacks - so it can detect when the Activity was first resumed.
	 */
	@SuppressWarnings("unused")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	static final class CallbackTracker extends ActivityTracker implements Application.ActivityLifecycleCallbacks {

		private static char[] encryptedStrings = {};
		private static long stringKey = 4717715764204049636L;

		private WeakReference<Activity> currentActivity = null;
		private WeakReference<Application> applicationRef = null;
		private Map<Activity, Boolean> resumedActivities = new WeakHashMap<Activity, Boolean>();

		private CallbackTracker() {
		}
		
		@Override
		public final void initialize(Application application, Activity activity) {
			synchronized (this) {
				if (applicationRef == null) {
					applicationRef = new WeakReference<>(application);
					if (activity != null) {
						currentActivity = new WeakReference<>(activity);
						DeviceInfo.updateScreenMetrics(activity);
						
						synchronized (this) {
							resumedActivities.put(activity, true);
						}
					}
					application.registerActivityLifecycleCallbacks(this);
				}
			}
		}
		
		@Override
		public final Activity getCurrentActivity() {
			return currentActivity != null ? currentActivity.get() : null;
		}
		
		@Override
		public final synchronized boolean isAppInForeground() {
			return resumedActivities.size() > 0;
		}
		
		@Override
		public final void onActivityResumed(Activity activity) {
			LogUtils.LogDebug(
					decryptString(0, 37, '\u07be').intern(),
					decryptString(37, 18, '\0').intern() + activity);
			try {
				currentActivity = new WeakReference<Activity>(activity);
				DeviceInfo.updateScreenMetrics(activity);
				
		    	for (AppStateListener listener : copyListeners()) {
		    		listener.onActivityResumed(activity);
		    	}

			} catch (Exception err) {
				ErrorLogger.logError(
						decryptString(0, 37, '\u07be').intern(), 
						decryptString(55, 26, '\0').intern(), 
						err, false);
			}
		}
		
		@Override
		public final void onActivityPaused(Activity activity) {
			LogUtils.LogDebug(
					decryptString(0, 37, '\u07be').intern(),
					decryptString(81, 17, '\0').intern() + activity);
			
			try {
		    	for (AppStateListener listener : copyListeners()) {
		    		listener.onActivityPaused(activity);
		    	}
			} catch (Exception err) {
				ErrorLogger.logError(
						decryptString(0, 37, '\u07be').intern(), 
						decryptString(98, 25, '\ub9c4').intern(), 
						err, false);
			}
		}
		
		@Override
	    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	    	LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(),
	    			decryptString(123, 18, '\ucea3').intern() + activity);
			try {
				synchronized (ActivityTracker.class) {
					if (currentActivity == null) {
						currentActivity = new WeakReference<Activity>(activity);
						DeviceInfo.updateScreenMetrics(activity);
						ActivityTracker.class.notifyAll();
					}
				}

				for (AppStateListener listener : copyListeners()) {
					listener.onActivityCreated(activity, savedInstanceState);
				}
			} catch (Exception err) {
				ErrorLogger.logError(
						decryptString(0, 37, '\u07be').intern(), 
						decryptString(141, 26, '\0').intern(), 
						err, false);
			}
	    }
		
		@Override
	    public final void onActivityStarted(Activity activity) {
	    	LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), 
	    			decryptString(167, 18, '\0').intern() + activity);
	    	try {
				if (currentActivity == null) {
					currentActivity = new WeakReference<Activity>(activity);
					DeviceInfo.updateScreenMetrics(activity);
				}
				boolean excluded = activity.getLocalClassName().equals(decryptString(185, 43, '\uae95').intern());
				synchronized (this) {
					if (!excluded) {
						resumedActivities.put(activity, true);
					}
				}

				for (AppStateListener listener : copyListeners()) {
					listener.onActivityStarted(activity);
				}
				
	    		if (!excluded) {
		    		synchronized (this) {
		    			if (resumedActivities.size() == 1 && !changingConfigs) {
		    				notifyForeground(activity);
		    				LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), decryptString(228, 17, '\0').intern());
		    			} else {
		    				LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), decryptString(245, 16, '\0').intern());
		    			}
		    		}
	    		}
			} catch (Exception err) {
				ErrorLogger.logError(
						decryptString(0, 37, '\u07be').intern(), 
						decryptString(261, 26, '\udc38').intern(), 
						err, false);
			}
	    } 
		
		@Override
	    public final void onActivityStopped(Activity activity) {
	    	LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), 
	    			decryptString(287, 18, '\0').intern() + activity);
			try {
		    	for (AppStateListener listener : copyListeners()) {
		    		listener.onActivityStopped(activity);
		    	}

	    		changingConfigs = activity.isChangingConfigurations();
	    		
	    		int count = -1;
	    		synchronized (this) {
	    			if (resumedActivities.containsKey(activity) && 
	    					!activity.getLocalClassName().equals(decryptString(185, 43, '\uae95').intern())) {
	    				resumedActivities.remove(activity);
	    				count = resumedActivities.size();
		    		} 
	    		}
	    		
	    		if ( count >= 0) {
	    			if (count == 0 && !changingConfigs) {
	    				notifyBackground(activity);
	    				LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), decryptString(305, 17, '\u7994').intern());
	    			} else {
	    				LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), decryptString(245, 16, '\0').intern());
	    			}
	    		}
			} catch (Exception err) {
				ErrorLogger.logError(
						decryptString(0, 37, '\u07be').intern(), 
						decryptString(322, 26, '\0').intern(), 
						err, false);
			}
	    }
		
		@Override
	    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	    	LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), 
	    			decryptString(348, 28, '\0').intern() + activity);
			try {
		    	for (AppStateListener listener : copyListeners()) {
		    		listener.onActivitySaveInstanceState(activity, outState);
		    	}
			} catch (Exception err) {
				ErrorLogger.logError(
						decryptString(0, 37, '\u07be').intern(), 
						decryptString(376, 36, '\0').intern(), 
						err, false);
			}
	    }
	    
	    @Override
	    public final void onActivityDestroyed(Activity activity) {
	    	LogUtils.LogDebug(decryptString(0, 37, '\u07be').intern(), 
	    			decryptString(412, 20, '\u4d09').intern() + activity);
			try {
		    	for (AppStateListener listener : copyListeners()) {
		    		listener.onActivityDestroyed(activity);
		    	}
			} catch (Exception err) {
				ErrorLogger.logError(
						decryptString(0, 37, '\u07be').intern(), 
						decryptString(432, 28, '\0').intern(), 
						err, false);
			}
	    }
	    
		/**
		 * Notifies listeners when the app is in the background (all Activities are stopped).
		 * @param activity the last Activity that was stopped.
		 */
	    private void notifyBackground(Activity activity) {
	    	for (AppStateListener listener : copyListeners()) {
	    		listener.onAppSentToBackground(activity);
	    	}
	    }
	    
		/**
		 * Notifies listeners when the app is in the foreground.
		 * @param activity the latest started Activity.
		 */
	    private void notifyForeground(Activity activity) {
	    	for (AppStateListener listener : copyListeners()) {
	    		listener.onAppReturnedToForeground(activity);
	    	}
	    }

		// XORs a slice of the encrypted table with a position-dependent key
	    private static String decryptString(int offset, int length, char key) {
	    	char[] output = new char[length];
	    	for (int index = 0; index < length; index++) {
	    		output[index] = (char) (encryptedStrings[offset + index] ^ index * stringKey ^ key);
	    	}
	    	return new String(output);
	    }
	}
	
	/**
	 * An Activity listener for devices with SDK lower than 14.
	 * Doesn't have access to ActivityLifecycleCallbacks and therefore can't detect when the Activity is resumed.<br>
	 * Checking if the app is in the foreground by checking the running app processes.
	 */
	static final class LegacyActivityTracker extends ActivityTracker {
		private static char keyPart1 = '\u6d35';
		private static char keyPart2 = '\ua9bf';
		private static char keyPart3 = '\u05ea';
		private static char keyPart4 = '\u8854';

		private Context context;

		private LegacyActivityTracker() {
		}
		
		@Override
		public final synchronized void initialize(Application application, Activity activity) {
			if (application != null) {
				context = application.getApplicationContext();
			} else if (activity != null) {
				context = activity.getApplicationContext();
			}
		}
		
		@Override
		// No Activity is tracked without lifecycle callbacks
		public final Activity getCurrentActivity() {
			return null;
		}
		
		@Override
		public final boolean isAppInForeground() {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(decryptString("").intern());
			List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
			if (runningProcesses != null) {
				String packageName = context.getPackageName();
				for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
					if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
							processInfo.processName.equals(packageName)) {
						return true;
					}
				}
			}
			return false;
		}

		private static String decryptString(String theString) {
			char[] input = theString != null ? theString.toCharArray() : theString.toCharArray();
			char[] temporary = new char[input.length];
			char[] block = new char[2];
			int position = 0;

			while (position < input.length) {
				block[0] = input[position];
				block[1] = input[position + 1];

				BlockCipher2.decipherBlock(block, keyPart4, keyPart2, keyPart3, keyPart1);

				temporary[position] = block[0];
				temporary[position + 1] = block[1];

				position += 2;
			}

			// Get the input string's length. It should be the first char at position 0
			char first = temporary[0];
			return new String(temporary, 1, first);
		}
	}

	private static int[] cipherKey = new int[]{};

	private static String decryptString(int[] salts, int step) {
		char[] block = new char[4];
		char[] output = new char[salts.length << 1];
		int[] key = (int[]) cipherKey.clone();
		int position = 0;

		while (position < salts.length) {
			block[0] = (char)(salts[position] >> 16);
			block[1] = (char)(salts[position]);
			block[2] = (char)(salts[position + 1] >> 16);
			block[3] = (char)(salts[position + 1]);

			TeaCipher.processBlock(block, key, false);

			output[position << 1] = block[0];
			output[(position << 1) + 1] = block[1];
			output[(position << 1) + 2] = block[2];
			output[(position << 1) + 3] = block[3];

			position += 2;
		}

		return new String(output, 0, step);
	}
}
