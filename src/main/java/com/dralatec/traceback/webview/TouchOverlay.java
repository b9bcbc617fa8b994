package com.dralatec.traceback.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatec.traceback.LogUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Manages transparent overlay views used to intercept touch events.
 */
public final class TouchOverlay {
    private static TouchOverlay instance;

    // Key and alphabet of the pair cipher used by decodeString.
    private static char cipherKey = '\u0006';
    private static char[] cipherAlphabet = {};

    private ViewHierarchyListener viewListener;

    private Set<AsyncKeevaStore.VoidCallback> touchCallbacks = new HashSet<AsyncKeevaStore.VoidCallback>();

    Map<RelativeLayout, Object> overlays = new WeakHashMap<RelativeLayout, Object>();

    private Span lastTouch = new Span(-1, -1, -1L, -1L);
    private boolean debug;

    private TouchOverlay() { }

    public static synchronized TouchOverlay getInstance() {
        if (instance == null) {
            instance = new TouchOverlay();
        }
        return instance;
    }

    public final synchronized void register() {
        if (viewListener == null) {
            final TouchOverlay owner = this;
            viewListener = new ViewHierarchyListener() {
                @Override
                public final void onViewAdded(View view) {
                    if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view;
                        if (group.getContext() instanceof Activity) {
                            Activity activity = (Activity) group.getContext();
                            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                            group = resolveTarget(group, content);
                        }
                        attachOverlay(owner, group, createLayoutListener(owner, group));
                    }
                }

                @Override
                public final void onViewRemoved(View view) { }
            };
            ViewHierarchyMonitor.getInstance().addCallback(viewListener);
        }
    }
    public final synchronized Span getLastTouch() {
        return lastTouch;
    }
    final synchronized void setLastTouch(Span span) {
        lastTouch = span;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    synchronized void dispatchTouch(Span span) {
        if (debug) {
            LogUtils.LogDebug(decodeString((byte) 107, 33, "").intern(), decodeString((byte) 9, 19, "").intern() + span.getOffset() + decodeString((byte) 80, 2, "").intern() + span.getLength() + decodeString((byte) 33, 1, "").intern());
        }
        Iterator<AsyncKeevaStore.VoidCallback> iterator = touchCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
    }

    private static boolean hasOnlyTextChildren(ViewGroup root) {
        try {
            if (root.getChildCount() != 0) {
                for (int i = 0; i < root.getChildCount(); i++) {
                    if (!(root.getChildAt(i) instanceof TextView)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Throwable e) {
            LogUtils.LogError(decodeString((byte) 107, 33, "").intern(), decodeString((byte) 86, 51, "").intern());
        }
        return false;
    }

    // Walks up from the content view towards the given group and picks the view to host the overlay.
    private static ViewGroup resolveTarget(ViewGroup group, ViewGroup content) {
        if (content == null) {
            return group;
        }
        ViewGroup child = content;
        ViewGroup current = content;
        while (current != null) {
            ViewParent parent = current.getParent();
            if (parent == group) {
                if (child != current) {
                    return child;
                }
                break;
            }
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            child = current;
            current = (ViewGroup) parent;
        }
        return current;
    }

    private static View.OnLayoutChangeListener createLayoutListener(final TouchOverlay owner, final ViewGroup group) {
        return new LayoutChangeListener(owner, group);
    }

    static void attachOverlay(final TouchOverlay owner, final ViewGroup group, View.OnLayoutChangeListener listener) {
        if (group != null && group.findViewById(160766228) == null && !hasOnlyTextChildren(group)) {
            final RelativeLayout view = new OverlayLayout(owner, group.getContext());
            synchronized (owner) {
                owner.overlays.put(view, new Object());
            }
            view.setId(160766228);

            Runnable add = new AddOverlayTask(owner, group, view, listener);
            try {
                add.run();
            } catch (Exception ignored) {
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(owner, add));
            }
        }
    }

    // Decodes an obfuscated string with a pair cipher over cipherAlphabet.
    private static String decodeString(byte shift, int length, String encoded) {
        char[] input = encoded == null ? null : encoded.toCharArray();
        char[] alphabet = cipherAlphabet;
        char key = cipherKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = input[i];
                char second = input[i + 1];
                if (first == second) {
                    output[i] = (char) (first - shift);
                    output[i + 1] = (char) (second - shift);
                } else {
                    int firstRow = GridCipher.row(first, key);
                    int firstColumn = GridCipher.column(first, key);
                    int secondRow = GridCipher.row(second, key);
                    int secondColumn = GridCipher.column(second, key);
                    if (firstColumn == secondColumn) {
                        int nextFirstRow = GridCipher.shift(firstRow, key);
                        int nextSecondRow = GridCipher.shift(secondRow, key);
                        output[i] = alphabet[GridCipher.cellIndex(nextFirstRow, firstColumn, key)];
                        output[i + 1] = alphabet[GridCipher.cellIndex(nextSecondRow, secondColumn, key)];
                    } else if (firstRow == secondRow) {
                        int nextFirstColumn = GridCipher.shift(firstColumn, key);
                        int nextSecondColumn = GridCipher.shift(secondColumn, key);
                        output[i] = alphabet[GridCipher.cellIndex(firstRow, nextFirstColumn, key)];
                        output[i + 1] = alphabet[GridCipher.cellIndex(secondRow, nextSecondColumn, key)];
                    } else {
                        output[i] = alphabet[GridCipher.cellIndex(firstRow, secondColumn, key)];
                        output[i + 1] = alphabet[GridCipher.cellIndex(secondRow, firstColumn, key)];
                    }
                }
            }
        }
        return new String(output);
    }

}
