/*
 * Tests ViewFinder's search for views of a class. findInView walks a view tree and collects
 * matches, including subclasses, leaving out listed ids. findInActivityById searches under a
 * parent id in an activity. getActivity finds the activity that holds a view. Each test builds a
 * small layout and checks the matches and their order.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewFinderTest {

    @Test
    public void findsTheViewsOfAClassUnderAViewAndTheirActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout column = new LinearLayout(activity);
        TextView label = new TextView(activity);
        Button button = new Button(activity);
        column.addView(label);
        column.addView(button);
        root.addView(column);
        activity.setContentView(root);

        List<TextView> found = new ArrayList<>();
        // With both flags false and a null exclusion list, nothing is filtered; matches come in
        // the order the children were added, label before button.
        ViewFinder.findInView(root, TextView.class, false, false, null, found);

        // a Button is a TextView too
        assertEquals(2, found.size());
        assertSame(label, found.get(0));
        assertSame(button, found.get(1));
        // getActivity is asked about button, which is two levels below the content root and is not
        // a direct child of it.
        assertSame(activity, ViewFinder.getActivity(button));
    }

    @Test
    public void excludedIdsAreLeftOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        TextView kept = new TextView(activity);
        TextView excluded = new TextView(activity);
        // Views start with no id, so only this one carries 42 and can match the exclusion list.
        excluded.setId(42);
        column.addView(kept);
        column.addView(excluded);

        List<TextView> found = new ArrayList<>();
        // The list holds view ids: a match whose id is 42 is left out, while kept, which has no
        // id, stays.
        ViewFinder.findInView(column, TextView.class, false, false, Arrays.asList(42), found);

        assertEquals(1, found.size());
        assertSame(kept, found.get(0));
    }

    // AgentImpl's path with a parent id, but each match wanted: every match under the parent comes once.
    @Test
    public void matchesUnderAParentIdComeOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        column.setId(7);
        TextView label = new TextView(activity);
        column.addView(label);
        activity.setContentView(column);

        List<TextView> found = new ArrayList<>();
        // Parent id 7 is column, the content view, and label is its only TextView, so a count of
        // exactly 1 shows the label was not collected twice.
        ViewFinder.findInActivityById(activity, TextView.class, 7, null, false, false, null, found);

        assertEquals(1, found.size());
        assertSame(label, found.get(0));
    }
}
