package com.jh.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.placerTemplate.activity.MainActivity;
import com.jh.startpage.activity.InitAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import testsupport.Servers;

@RunWith(testsupport.AppTestRunner.class)
public class StartTest {

    /** The launcher counts down and opens the main activity that format.xml names, with the shipped bottom menu. */
    @Test
    public void launcherLeadsToTheMainScreenWithItsMenu() throws Exception {
        Servers.freshStore();
        Activity start = Robolectric.buildActivity(InitAcitivity.class).setup().get();
        // Allows 20 seconds, more than StartProgram's 15 per screen, for the countdown and
        // background start-up work.
        Intent next = StartProgram.waitForNext(start, 20000);
        assertNotNull("the start page opened nothing", next);
        // The intent is non-null past the assert, and waitForNext never returns one without a
        // component.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = StartProgram.visibleTexts(main.getWindow().getDecorView(), new java.util.ArrayList<>());
        // Both labels must come from the bottom menu the main screen builds.
        assertTrue(texts.toString(), texts.contains("首页"));
        assertTrue(texts.toString(), texts.contains("消息"));
    }
}
