package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.jh.startpage.activity.InitAcitivity;
import com.pelmedor.PlacerTemplateInterface.Interface.INotifyClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NotifyClickTest {

    /** Job "open the main screen on a notification click": with no main screen open, the app restarts with the key. */
    @Test
    public void clickWithoutMainScreenRestartsWithTheKey() throws Exception {
        CoreStart.started();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        INotifyClick click = (INotifyClick) ImplerControl.getInstance().getImpl("placerTemplate", "INotifyClick", null);
        click.onClick("news-42");
        assertTrue(other.isFinishing());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news-42", next.getStringExtra("notifykey"));
    }
}
