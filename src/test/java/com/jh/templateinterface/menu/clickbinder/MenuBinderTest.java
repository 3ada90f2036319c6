package com.jh.templateinterface.menu.clickbinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jh.app.CoreStart;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.model.SonMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class MenuBinderTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        CoreStart.started();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Records, in order, every ClickEvent delivered to it.
     */
    public static class Clicks {
        final List<ClickEvent> events = new ArrayList<>();

        public void onEvent(ClickEvent event) {
            events.add(event);
        }
    }

    /** A menu target reached only through its static factory method. */
    public static class Screen {
        /**
         * Static so the test can read which context the factory-made instance received. It is
         * reset before use.
         */
        static Context opened;

        /**
         * The private constructor leaves getInstance as the only way in, so success shows the
         * factory path was taken.
         */
        private Screen() {
        }

        public static Screen getInstance() {
            return new Screen();
        }

        public void viewActivity(Context context) {
            opened = context;
        }
    }

    /**
     * Empty invokeClassName and constructor, so only invokeActivity or the URL decides where a
     * click goes.
     */
    private static JHMenuItem item(String invokeActivity, String url) {
        JHMenuItem item = new JHMenuItem();
        item.setId("m1");
        item.setType("function");
        item.setBusiness("custom");
        item.setName("menu");
        item.setMoreentry("0");
        item.setInvokeClassName("");
        item.setConstructor("");
        item.setInvokeActivity(invokeActivity);
        item.setURL(url);
        return item;
    }

    private Intent click(JHMenuItem item) {
        View view = new View(activity);
        MenuBinder.getInstance(activity).setClickListener(view, item);
        view.performClick();
        // Returns null when the click started nothing. The intent is consumed, so each call sees
        // only its own click.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** A bound item opens its activity with the item as extra; a custom function link opens the browser. */
    @Test
    public void clickOpensTheItemsTarget() {
        JHMenuItem screen = item("com.pelmedor.moremenu.MoreMenuActivity", "");
        Intent started = click(screen);
        assertEquals("com.pelmedor.moremenu.MoreMenuActivity", started.getComponent().getClassName());
        // The item travels in the "JHMenuItem" extra and is checked by its name.
        assertEquals("menu", ((JHMenuItem) started.getSerializableExtra("JHMenuItem")).getName());

        Intent browser = click(item("", "http://127.0.0.1:18080/page"));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/page", browser.getDataString());
    }

    /** A target class missing from the build: the click goes out as a ClickEvent instead; "#" opens nothing. */
    @Test
    public void missingTargetBecomesClickEvent() {
        Clicks clicks = new Clicks();
        EventControler.getDefault().register(clicks);
        try {
            JHMenuItem missing = item("com.example.NoSuchActivity", "");
            click(missing);
            // Exactly one event, carrying the same item and context that were clicked.
            assertEquals(1, clicks.events.size());
            assertSame(missing, clicks.events.get(0).getObject());
            assertSame(activity, clicks.events.get(0).getContext());

            // "#" starts no activity, yet the handler still reports it as handled, and no second
            // event is posted.
            assertNull(click(item("", "#")));
            assertTrue(new DefaultMenuClickHandler().click(activity, item("", "#")));
            assertEquals(1, clicks.events.size());
        } finally {
            // Unregisters even when an assert fails, so later tests do not feed this subscriber.
            EventControler.getDefault().unregister(clicks);
        }
    }

    /** A sub-menu link over https opens the browser as an http one does. */
    @Test
    public void sonMenuHttpsLinkOpensTheBrowser() {
        SonMenuItem son = new SonMenuItem();
        son.setName("page");
        son.setEvent("https://127.0.0.1:18080/page");
        // The sub-menu event is an https link, and the handler must report it handled.
        assertTrue(new SonMenuClickHandler().click(activity, son));
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://127.0.0.1:18080/page", browser.getDataString());
    }

    /** An item naming a class and its factory method opens through that factory. */
    @Test
    public void factoryMethodItemOpensItsScreen() {
        JHMenuItem factory = item("", "");
        factory.setInvokeClassName(Screen.class.getName());
        factory.setConstructor("getInstance");
        Screen.opened = null;
        assertTrue(new DefaultMenuClickHandler().click(activity, factory));
        assertSame(activity, Screen.opened);
    }
}
