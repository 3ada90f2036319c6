package com.jh.mctabshellComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.mctabshellComponent.activity.ShellActivity;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: the message + contacts tab shell, and a menu entry's content shown full-screen. */
@RunWith(AppTestRunner.class)
public class MCTabShellTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty store, so the apps row for the running app's id is added
        // again every time.
        Store store = Servers.freshStore();
        CoreStart.started();
        CoreStart.addRow(store, "apps", "{AppId:'" + AppSystem.getInstance().getAppId()
                + "',OwnerId:'owner1',OwnerType:0,CreatorId:'owner1'}");
    }

    /** Job "message + contacts tab shell": two pages under the menu item's name; a tab tap turns the page, a login
     *  broadcast rebuilds the shell on its first page. */
    @Test
    public void shellShowsMessagesAndContactsPages() throws Exception {
        CoreStart.login("u1");
        JHMenuItem item = new JHMenuItem();
        item.setName("Messages");
        // The menu item travels in the "JHMenuItem" extra, and its name is what the title is
        // expected to show.
        Activity shell = Robolectric.buildActivity(ShellActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShellActivity.class).putExtra("JHMenuItem", item)).setup().get();
        TextView title = shell.findViewById(R.id.mctab_shell_component_tile);
        // The title is filled in after setup, so the check polls for up to 10 seconds instead of
        // asserting at once.
        assertTrue(Servers.waitFor(() -> "Messages".contentEquals(title.getText()), 10000));
        ViewPager pager = shell.findViewById(R.id.vPager);
        // Exactly two pages are expected: messages first, contacts second.
        assertEquals(2, pager.getAdapter().getCount());

        // A tap on the contacts tab turns the pager to index 1 and selects that tab's label.
        shell.findViewById(R.id.rl_contact).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shell.findViewById(R.id.tv_contact).isSelected());
        // A login broadcast with login_content 1 rebuilds the shell, so the pager is expected back
        // on page 0, not left on contacts.
        LocalBroadcastManager.getInstance(shell).sendBroadcast(new Intent("Login_save_userinfo").putExtra("login_content", 1));
        assertTrue(Servers.waitFor(() -> pager.getCurrentItem() == 0, 10000));
    }

    /** Signed out, the shell asks for the login and closes. */
    @Test
    public void shellSignedOutAsksLogin() throws Exception {
        CoreStart.logout();
        // No menu item is given here. Signed out, the shell must finish and start the login screen
        // instead.
        Activity shell = Robolectric.buildActivity(ShellActivity.class).setup().get();
        assertTrue(shell.isFinishing());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job "open one menu entry's content full-screen": the main screen's fallback hands the component's fragment
     *  and the entry's title to the content screen, which shows both. */
    @Test
    public void contentScreenHostsTheComponentsFragment() throws Exception {
        CoreStart.login("u1");
        IShowFragment show = (IShowFragment) ImplerControl.getInstance().getImpl("MCTabShell", "IShowFragment", null);
        // The content screen reads this static field during setup, so it has to be set before the
        // activity is built. It is cleared afterwards so later tests don't inherit it.
        RectangleContentActivity.fragment = show.getFragment("MCTabShell");
        Activity content = Robolectric.buildActivity(RectangleContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RectangleContentActivity.class).putExtra("title", "Inbox"))
                .setup().get();
        // The fragment's pager shows up only after the fragment attaches, hence the wait.
        assertTrue(Servers.waitFor(() -> content.findViewById(R.id.vPager) != null, 10000));
        assertEquals("Inbox", ((TextView) content.findViewById(R.id.defaultpapertitle)).getText().toString());
        RectangleContentActivity.fragment = null;
    }

    /** Signed out, the shell shown as a content screen (no menu item given) asks for the login. */
    @Test
    public void contentScreenSignedOutAsksLogin() throws Exception {
        CoreStart.logout();
        IShowFragment show = (IShowFragment) ImplerControl.getInstance().getImpl("MCTabShell", "IShowFragment", null);
        RectangleContentActivity.fragment = show.getFragment("MCTabShell");
        Activity content = Robolectric.buildActivity(RectangleContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RectangleContentActivity.class).putExtra("title", "Inbox"))
                .setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each started intent out once. The array keeps the intent
        // from the same call that saw it non-null.
        assertTrue(Servers.waitFor(() -> (next[0] = Shadows.shadowOf(content).getNextStartedActivity()) != null, 10000));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
