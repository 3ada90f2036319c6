package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.placerTemplate.activity.TabFragment;
import com.jh.startpage.activity.InitAcitivity;
import com.pelmedor.PlacerTemplateInterface.Interface.INotifyClick;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class NotifyClickTest {

    /** Job "open the main screen on a notification click": with no main screen open, the app restarts with the key;
     *  with the main screen open on its message tab, a notification keyed to the home tab shows the home tab. */
    @Test
    public void clickRestartsWithTheKeyOrShowsTheKeysTab() throws Exception {
        // With only a plain activity open, the click finishes that activity and starts
        // InitAcitivity, carrying the key as "notifykey".
        CoreStart.started();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        INotifyClick click = (INotifyClick) ImplerControl.getInstance().getImpl("placerTemplate", "INotifyClick", null);
        click.onClick("news-42");
        assertTrue(other.isFinishing());
        // The restart comes from the application context, so it is read from the application's
        // shadow, not from the finished activity.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news-42", next.getStringExtra("notifykey"));

        // Login and menu parsing both come before MainActivity is built. "m_home" below is an id
        // from that parsed menu.
        CoreStart.login("u1");
        ((IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null)).parseLayoutMenu();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The message shell appears asynchronously, so the test polls for up to 10 s.
        MainScreenTest.tap(main, "消息");
        assertTrue(Servers.waitFor(() -> MainScreenTest.shownShell(main) != null, 10000));
        // The key matches the home tab's menu id, so the home TabFragment replaces the shell and
        // no shell remains shown.
        click.onClick("m_home");
        assertTrue(Servers.waitFor(() -> MainScreenTest.shown(main, TabFragment.class) != null, 10000));
        assertNull(MainScreenTest.shownShell(main));
    }
}
