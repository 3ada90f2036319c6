package com.jh.startpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.startpage.activity.InitAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import msgcenter.MessageCenterServer;
import server.StandInServer;
import server.Store;

/**
 * Starts the program the way a user does, under Robolectric: the stand-in servers, the Application from
 * the manifest, then the launcher activity, following each started activity and printing every screen
 * reached (class and visible texts). Run: mvn -B -ntp test -Dtest=StartProgram [-Dstart.data=FILE]
 */
@RunWith(testsupport.AppTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // An empty property means a new empty Store; any other value is passed to Store.load.
        String data = System.getProperty("start.data", "");
        StandInServer.startShared(data.isEmpty() ? new Store() : Store.load(data));
        new MessageCenterServer().start();
        Activity current = Robolectric.buildActivity(InitAcitivity.class).setup().get();
        print(current);
        // At most 10 screens are followed, so a chain of activities that keeps starting new ones
        // still ends the run.
        for (int screen = 0; screen < 10; screen++) {
            // Each screen gets up to 15 seconds; null means it started nothing and the walk stops.
            Intent next = waitForNext(current, 15000);
            if (next == null) {
                break;
            }
            // waitForNext returns only intents with a component, so getComponent is non-null here.
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
            print(current);
        }
    }

    /** Lets the main looper and the background tasks run until the activity starts another one. */
    public static Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs 100 ms of main-looper time per round. The real sleep below gives background
            // threads time to post results. The deadline is wall-clock time.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity consumes the intent, so an implicit intent, such as a browser
            // link, is dropped and polling goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Depth-first in child order. A view that is INVISIBLE or GONE hides its whole subtree, and
     * empty texts are skipped. Adds to out and returns the same list.
     */
    public static List<String> visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Prints one line per screen: class name, then the list of visible texts.
     */
    public static void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getName() + " "
                + visibleTexts(activity.getWindow().getDecorView(), new ArrayList<>()));
    }
}
