/*
 * Tests two AgentImpl paths on an agent built without its constructor. The helpers read and write
 * private fields by reflection. newAgent allocates the agent and fills in just the two helpers
 * these calls use. The first test puts View's real listener fields into the ViewFieldFinder cache
 * and checks that a replaced click listener calls both listeners. The second test checks that a
 * JsContext's script reaches the bridge's WebView.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.JsContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgentImplTest {

    /**
     * getDeclaredField looks only at the target's exact class, so a field inherited from a
     * superclass makes this throw NoSuchFieldException.
     */
    private static Object read(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Uses the same exact-class lookup as read; setAccessible lets it set private fields.
     */
    private static void write(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static AgentImpl newAgent() throws Exception {
        // The constructor's event store opens files named by hidden strings, which no table fill
        // makes openable; the agent is allocated without it and given the two helpers that its
        // constructor makes for these calls.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance runs no constructor and no field initialisers, so every field of the
        // agent is null or zero until write sets it.
        AgentImpl agent = (AgentImpl) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, AgentImpl.class);
        // Only these two fields are set, so any other AgentImpl path that touches another field
        // would meet null here.
        write(agent, "reflectionHolder", new ReflectionHolder());
        write(agent, "jsBridge", new JsBridge(RuntimeEnvironment.getApplication()));
        return agent;
    }

    @Test
    public void replacedClickListenerCallsTheNewOneAndTheOldOne() throws Exception {
        AgentImpl agent = newAgent();
        View view = new View(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("old");
            }
        });
        // ViewFieldFinder names View's listener fields with hidden strings; its cache gets the
        // fields it would find, looked up here by type.
        ViewFieldFinder finder = ((ReflectionHolder) read(agent, "reflectionHolder")).getFieldFinder();
        Field listenerInfo = null;
        Field clickField = null;
        // Looks for a View field whose type is a class nested in View and has a field of type
        // OnClickListener. The last such pair wins. If none matches, both stay null and the
        // setAccessible call below throws NullPointerException.
        for (Field field : View.class.getDeclaredFields()) {
            for (Field inner : field.getType().getDeclaredFields()) {
                if (field.getType().getDeclaringClass() == View.class
                        && inner.getType() == View.OnClickListener.class) {
                    listenerInfo = field;
                    clickField = inner;
                }
            }
        }
        listenerInfo.setAccessible(true);
        clickField.setAccessible(true);
        write(finder, "listenerInfoField", listenerInfo);
        write(finder, "clickListenerField", clickField);

        // The asserted order shows that the replacement calls the new listener first and then the
        // one already set on the view, which the cached fields let it find.
        agent.replaceOnClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("new");
            }
        });
        view.performClick();

        assertEquals("[new, old]", calls.toString());
    }

    @Test
    public void jsContextLoadsItsScriptIntoTheBridgeWebView() throws Exception {
        AgentImpl agent = newAgent();
        JsContext context = agent.createJsContext("var tracker = {};");

        // Both callbacks do nothing, since the test checks only what reached the WebView and not
        // any result.
        context.callFunction(new JsCallback() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onError(String error) {
            }
        }, "report", 1);

        // The assertion needs the most recent script evaluated on the bridge's WebView, after
        // callFunction, to be the context's own source text.
        WebView webView = ((JsBridge) read(agent, "jsBridge")).getWebView();
        assertEquals("var tracker = {};", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
