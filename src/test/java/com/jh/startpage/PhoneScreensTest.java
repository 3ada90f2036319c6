/*
 * Robolectric walk through the app's first screens at 360 x 740 dp with native graphics, checking
 * each screen's visible controls for size, position and touch reach. The test seeds one user in a
 * fresh store, then moves between screens by tapping. tap() finds a visible TextView by its text
 * and dispatches a down and an up event at its centre to the root view, and next() takes the
 * activity the previous one started and builds it visible. check() walks the view tree gathering
 * faults, hit() finds what a touch at a control's centre would reach, and checkControls fails with
 * all of a screen's faults at once.
 */
package com.jh.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jh.common.login.LoginActivity;
import com.jh.placerTemplate.activity.MainActivity;
import com.pelmedor.commonlib.R;
import com.jh.startpage.activity.InitAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.Servers;

/**
 * Walks from the first screen by touch on a phone of 360 x 740 dp, as a new user does: the start page, its
 * skip button, the main screen and its tabs, the sign-in that the message tab asks for, then the message tab's
 * own tabs and its more menu. On each screen every
 * visible control (a clickable view, or a text) must have a size, lie on the screen and be the view a touch
 * on its centre reaches.
 */
@RunWith(testsupport.AppTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreensTest {

    @Test
    public void everyControlOnTheWayInIsShownAndReachedByTouch() throws Exception {
        // The account goes into the store before any screen starts, so the later sign-in can find
        // it.
        JsonObject user = new JsonObject();
        user.addProperty("Account", "walker@example.com");
        user.addProperty("Password", "secret1");
        user.addProperty("UserId", "user-walker");
        Servers.freshStore().add("users", user);
        Activity start = Robolectric.buildActivity(InitAcitivity.class).setup().visible().get();
        checkControls(start);
        tap(start, "跳过");
        Activity main = next(start, MainActivity.class);
        checkControls(main);
        tap(main, "首页");
        checkControls(main);
        tap(main, "消息");
        Activity signIn = next(main, LoginActivity.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        // The ActivityManager shadow is made to report one running task of two activities while
        // the sign-in screen is open.
        Shadows.shadowOf((ActivityManager) signIn.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        checkControls(signIn);
        ((EditText) signIn.findViewById(R.id.load_account)).setText("walker@example.com");
        ((EditText) signIn.findViewById(R.id.load_password)).setText("secret1");
        tap(signIn.findViewById(R.id.load_buttong));
        // A successful sign-in finishes the login activity; isFinishing is polled for up to 10 s.
        assertTrue("not signed in", Servers.waitFor(signIn::isFinishing, 10000));
        tap(main, "消息");
        // A fixed one-second pause, since the condition is never true, before the tab's screen is
        // checked.
        Servers.waitFor(() -> false, 1000);
        checkControls(main);
        tap(main, "通讯录");
        Servers.waitFor(() -> false, 1000);
        checkControls(main);
        tap(main, "更多");
        // The menu is a popup outside the activity's window, so its content's root view is checked
        // on its own.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the more menu is not shown", menu != null && menu.isShowing());
        checkControls("more menu", menu.getContentView().getRootView());
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = StartProgram.waitForNext(from, 20000);
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // visible() attaches the window, so the sizes and positions checkControls reads are laid
        // out.
        Activity next = Robolectric.buildActivity(expected, intent).setup().visible().get();
        Servers.waitFor(() -> false, 1000);
        return next;
    }

    /** A real touch (down, up) on the centre of the visible view with the text, given to the window. */
    private static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no visible '" + text + "' on " + activity.getClass().getSimpleName(), view);
        tap(view);
    }

    private static void tap(View view) {
        View root = view.getRootView();
        int[] place = new int[2];
        view.getLocationInWindow(place);
        // Window coordinates of the centre: a 100 x 40 view at 20,300 is touched at 70,320.
        float x = place[0] + view.getWidth() / 2f;
        float y = place[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The up event comes 50 ms after the down, a short press; idling the main looper then runs
        // the click handlers before the test goes on.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, first match in child order; a hidden view is skipped with all its children, so
     * text inside a GONE layout is never tapped.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void checkControls(Activity activity) {
        checkControls(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void checkControls(String screen, View root) {
        List<String> faults = new ArrayList<>();
        check(root, root, false, faults);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    /** Views in a scrolling container may lie beyond the screen until scrolled to. */
    private static void check(View root, View view, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView counts as a control only when its text is non-empty.
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.isClickable() || text) {
            int[] place = new int[2];
            view.getLocationInWindow(place);
            String name = describe(view);
            // A zero size is reported first; the off-screen and covered checks apply only outside
            // scrolling containers, and the covered check only to clickable views.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolled && (place[0] < 0 || place[1] < 0 || place[0] + view.getWidth() > root.getWidth()
                    || place[1] + view.getHeight() > root.getHeight())) {
                faults.add(name + " is off the screen at " + place[0] + "," + place[1]);
            } else if (view.isClickable() && !scrolled) {
                // A control is covered when the topmost clickable view under its centre is neither
                // it nor inside it; within() accepts a clickable child hit first.
                View hit = hit(root, place[0] + view.getWidth() / 2f, place[1] + view.getHeight() / 2f);
                if (!within(hit, view)) {
                    faults.add(name + " is covered by " + (hit == null ? "nothing clickable" : describe(hit)));
                }
            }
        }
        // Once inside a scrolling container, every descendant is treated as scrolled; classes
        // whose names contain Refresh count as scrolling too.
        boolean scrolls = scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof AbsListView || view.getClass().getSimpleName().contains("Refresh");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(root, ((ViewGroup) view).getChildAt(i), scrolls, faults);
        }
    }

    /** The topmost visible clickable view under the point: later children are drawn over earlier ones. */
    private static View hit(View view, float x, float y) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        if (view.getVisibility() != View.VISIBLE || x < place[0] || y < place[1]
                || x >= place[0] + view.getWidth() || y >= place[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first, as later ones are drawn on top; for a view that
        // is not a group the loop starts at -1 and never runs.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        // When no child matched, a clickable group returns itself, so a touch on a plain label
        // reaches its clickable parent.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        // Walks up the parents until one is not a View, such as the top of the hierarchy; a null
        // start is not a View and gives false.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        // The resource entry name is added only when the view has an id, giving text such as
        // TextView/title plus the quoted text.
        String id = view.getId() == View.NO_ID ? "" : "/" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
