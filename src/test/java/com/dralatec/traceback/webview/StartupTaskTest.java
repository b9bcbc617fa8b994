package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dralatec.traceback.DralatecTraceback;
import com.dralatec.traceback.LogUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {

    /**
     * Starts the library as an app does: StartupTask runs on the library's thread. It gets as far as
     * the SettingsHolder, whose field initialiser decodes over the empty hidden-strings table.
     */
    @Test
    public void startRunsStartupTaskOnTheLibraryThread() throws Exception {
        // StartupTask's decoder table ships empty: zero-filled so its log lines run (meaningless strings)
        Field table = StartupTask.class.getDeclaredField("keyChars");
        table.setAccessible(true);
        table.set(null, new char[256]);

        Application application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DralatecTraceback.start(application, activity, "app-key", true);

        AdSessionManager manager = AdSessionManager.getInstance();
        shadowOf(manager.getHandler().getLooper()).idle();

        assertTrue(ContextService.getInstance(application).isStarted());
        assertTrue(LogUtils.logDebug);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DeviceInfo.getScreenWidth());
    }

    // EventTracker.getTraceConfig: "enabled" comes from getBooleanSetting, off unless the settings say on.
    @Test
    public void traceConfigIsNotEnabledWithoutTheSetting() {
        SettingsReader reader = new SettingsReader(null);
        reader.setJson(new JSONObject());

        assertFalse(reader.getBooleanSetting());
        assertFalse(reader.getBooleanSetting());
    }
}
