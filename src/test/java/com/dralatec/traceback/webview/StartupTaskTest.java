package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dralatec.traceback.DralatecTraceback;
import com.dralatec.traceback.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {

    /**
     * Starts the library as an app does. StartupTask runs on the library's thread up to the
     * SettingsHolder, whose field initialiser decodes "" and throws, so it ends in its catch there:
     * nothing after it (PageLoader ... ConnectorManager) is built.
     */
    @Test
    public void startRunsOnTheLibraryThreadUpToTheSettingsHolder() throws Exception {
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
        try {
            AdSessionManager.access$5300(manager);
            fail("SettingsHolder was built");
        } catch (StringIndexOutOfBoundsException expected) {
            // the stop: SettingsHolder's label = decodeString("") gives new String(chars, 4, -4)
        }
        assertNull(AdSessionManager.access$4000(manager));
        assertNull(AdSessionManager.access$3500(manager));
        assertFalse(manager.isStarted());
    }
}
