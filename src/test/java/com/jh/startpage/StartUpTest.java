package com.jh.startpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jh.app.CoreStart;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.startpage.analytical.StartUpControllerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartUpTest {

    /** Job "run configured start-up actions": with no blocking action the app's main screen (format.xml) opens. */
    @Test
    public void startUpOpensTheMainScreenOfTheLayoutType() throws Exception {
        CoreStart.started();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StartUpControllerImpl.getInstance().execute(host);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
