package com.ixririo.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmedor.gold.StoreRows;
import com.ixririo.category.view.CategoryStoryView;
import com.ixririo.publiccomponent.rightsmanage.CategoryAuthManage;
import com.ixririo.publiccomponent.rightsmanage.CategoryRights;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

/**
 * Every test starts from a fresh server store, and setUp logs in u1 before any view is built. The
 * bare Activity only supplies a context and records the activities the views start.
 */
@RunWith(AppTestRunner.class)
public class CategoryStoryTest {

    private Store store;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        StoreRows.login("u1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The row is built as single-quoted JSON text, so id, category, name and time must not contain
     * a quote. The media URL comes from the id: "s1" gives .../media/s1.mp4.
     */
    private void story(String id, String category, String name, int mediaType, String time) throws Exception {
        StoreRows.put(store, "stories", "{Id:'" + id + "',CategoryId:'" + category + "',Name:'" + name + "',MediaType:"
                + mediaType + ",MediaUrl:'http://127.0.0.1:18080/media/" + id + ".mp4',PublishTime:'" + time + "'}");
    }

    /**
     * Price and free seconds are fixed at 30 and 0. The password is stored exactly as passed,
     * which is why the encrypted test passes the MD5 of the text it later types.
     */
    private void right(String category, boolean forbidden, boolean encrypted, boolean charged, String password)
            throws Exception {
        StoreRows.put(store, "categoryRights", "{CategoryId:'" + category + "',IsForbidden:" + forbidden + ",IsEncrypted:"
                + encrypted + ",IsCharged:" + charged + ",Price:30,FreeSeconds:0,Password:'" + password + "'}");
    }

    /** Shows the category's stories from the server and gives back the loaded list's stories by id. */
    private MediaDTO load(CategoryStoryView view, String storyId) throws Exception {
        // The view is attached before loading so that find can reach its list through the view
        // tree.
        host.setContentView(view);
        view.getCategoryStorysFromNet(false);
        // A one-element array lets the polling lambda hand out the match, because captured locals
        // must be effectively final.
        MediaDTO[] found = new MediaDTO[1];
        // Polls for up to 10 s until the loaded list holds the story with this id.
        Servers.waitFor(() -> (found[0] = find(view, storyId)) != null, 10000);
        return found[0];
    }

    /**
     * Depth-first search. A ListView's adapter items are checked before its children, so stories
     * without a laid-out row are still found. Returns null when no list holds the id.
     */
    private static MediaDTO find(View view, String storyId) {
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof MediaDTO && storyId.equals(((MediaDTO) item).getId())) {
                    return (MediaDTO) item;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MediaDTO m = find(((ViewGroup) view).getChildAt(i), storyId);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Waits only for the named category, so a caller that puts several rights rows passes the last
     * one, as in c1 then c3.
     */
    private void refreshRights(String category) throws Exception {
        CategoryRights.refresh();
        Servers.waitFor(() -> CategoryRights.get(category) != null, 10000);
    }

    /** Job "browse the stories of one category": the server's stories of the category list, a tap plays the video. */
    @Test
    public void categoryListsItsStoriesAndPlaysAVideo() throws Exception {
        story("s1", "c1", "First video", 1, "2020-01-01");
        story("s2", "c2", "Other category", 1, "2020-01-02");
        CategoryStoryView view = new CategoryStoryView(host, "c1", "p1");
        MediaDTO s1 = load(view, "s1");
        assertNotNull(s1);
        assertEquals("First video", s1.getName());
        // s2 belongs to c2, so c1's list must not contain it.
        assertNull(find(view, "s2"));
        view.itemClickDeal(s1);
        // The condition is never true, so this only gives the click 500 ms to start the player.
        Servers.waitFor(() -> false, 500);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("VideoActivity"));
    }

    /** Rules before playing: a forbidden category asks a logged-out user to log in; a charged one stays unpaid. */
    @Test
    public void forbiddenAndChargedCategoriesDoNotPlay() throws Exception {
        story("s1", "c1", "Forbidden", 1, "2020-01-01");
        story("s3", "c3", "Charged", 0, "2020-01-01");
        right("c1", true, false, false, "");
        right("c3", false, false, true, "");
        refreshRights("c3");
        // c1 is checked here because refreshRights waited only for c3.
        assertTrue(CategoryAuthManage.getInstance(host).getCategoryAuthStatus("c1"));

        CategoryStoryView charged = new CategoryStoryView(host, "c3", "p1");
        charged.itemClickDeal(load(charged, "s3"));
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(pay);
        // Confirming the pay dialog still must not play: the unpaid toast is expected, and no
        // activity is started.
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Servers.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());

        // The login tag is cleared only now, so the charged case above ran with u1 logged in.
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        CategoryStoryView forbidden = new CategoryStoryView(host, "c1", "p1");
        forbidden.itemClickDeal(load(forbidden, "s1"));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** An encrypted category plays only after the server accepts its password. */
    @Test
    public void encryptedCategoryNeedsItsPassword() throws Exception {
        story("s4", "c4", "Secret", 1, "2020-01-01");
        // The stored password is the MD5 of "sesame", while the dialog takes the plain text.
        right("c4", false, true, false, Md5Util.toMD5("sesame"));
        refreshRights("c4");
        CategoryStoryView view = new CategoryStoryView(host, "c4", "p1");
        MediaDTO s4 = load(view, "s4");

        view.itemClickDeal(s4);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(ask).getView()).setText("wrong");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Servers.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());

        // A second tap opens a new dialog, so the latest dialog is fetched again before typing.
        view.itemClickDeal(s4);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(ask).getView()).setText("sesame");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek waits for the start without removing it from the queue.
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null, 10000));
    }

    /**
     * The relay is started through its static starter and then built from the intent the host
     * recorded, so it gets the extras the app puts there.
     */
    private com.ixririo.category.push.MVPMessageActivity relay(String id, String category) {
        com.ixririo.publiccomponent.entity.StoryExpandDTO story = new com.ixririo.publiccomponent.entity.StoryExpandDTO();
        story.setId(id);
        story.setCategoryId(category);
        story.setName("Pushed");
        story.setMediaType(1);
        com.ixririo.category.push.MVPMessageActivity.startAcitivity(host, story);
        Intent push = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(com.ixririo.category.push.MVPMessageActivity.class, push).setup().get();
    }

    /** Job "open a story from a push message": an open category plays the video and the relay closes; a forbidden one asks a guest to log in. */
    @Test
    public void pushedStoryPlaysUnlessForbidden() throws Exception {
        // Only c9 gets a rights row; c7 has neither a rights nor a story row and is expected to
        // play from the pushed data alone.
        right("c9", true, false, false, "");
        refreshRights("c9");
        com.ixririo.category.push.MVPMessageActivity open = relay("s7", "c7");
        // The relay finishes itself once it has started the player.
        assertTrue(Servers.waitFor(open::isFinishing, 10000));
        assertTrue(Shadows.shadowOf(open).getNextStartedActivity().getComponent().getClassName().endsWith("VideoActivity"));

        // The login tag is cleared before the second relay, so only the forbidden case sees a
        // guest.
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        com.ixririo.category.push.MVPMessageActivity blocked = relay("s9", "c9");
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(blocked).getNextStartedActivity().getComponent().getClassName());
    }
}
