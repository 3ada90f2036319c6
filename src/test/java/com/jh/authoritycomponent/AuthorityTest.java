/*
 * Drives the authority component through the IGetAuthority returned by ImplerControl against a
 * fresh server store. setUp logs in u1, stores the member identity in org o1, marks groups as
 * already obtained and puts one user-group row g1 for this app, user and org. The tests then load
 * those groups, decide access from an item's GroupId list, check that a load without network or
 * identity still ends, and follow the notices sent for login and logout broadcasts.
 */
package com.jh.authoritycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmedor.gold.StoreRows;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.callback.INoticeCallBack;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class AuthorityTest {

    private Store store;
    private Context context;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        context = AppSystem.getInstance().getContext();
        StoreRows.login("u1");
        // the identity the org lookup keeps after login: member (1) of org o1
        context.getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE).edit()
                .putInt("identity", 1).putString("orgId", "o1").commit();
        // groups were obtained in an earlier session (GetUserGroupDataTask asks the server only once that is stored)
        OrgAuthPreferencesManger.getInstances().saveOrgAuthObtain(context, true);
        StoreRows.put(store, "userGroups", "{AppId:'" + AppSystem.getInstance().getAppId() + "',UserId:'u1',OrgId:'o1',Id:'g1'}");
    }

    /**
     * ids stays null on failure or a null list; done is set either way so load stops waiting.
     */
    private static class Result implements IGetAuthorityCallBack<ReturnAppGroupDTO> {
        List<String> ids;
        boolean done;

        @Override
        public void onSucess(List<ReturnAppGroupDTO> idList) {
            if (idList != null) {
                ids = new ArrayList<>();
                for (ReturnAppGroupDTO dto : idList) {
                    ids.add(dto.getId());
                }
            }
            done = true;
        }

        @Override
        public void onFail() {
            done = true;
        }
    }

    private List<String> load(IGetAuthority authority) throws Exception {
        Result result = new Result();
        // A failed load returns null ids.
        authority.initAuthority("PlacerAuthority", result);
        assertTrue(Servers.waitFor(() -> result.done, 10000));
        return result.ids;
    }

    /** Job "check what the user may see": the user's groups come from the server and decide a group-limited item. */
    @Test
    public void userGroupsDecideAuthority() throws Exception {
        IGetAuthority authority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);
        List<String> ids = load(authority);
        assertEquals(1, ids.size());
        assertEquals("g1", ids.get(0));
        Result unused = new Result();
        // g1 is among the user's groups, so access is 1; g9 is not, so 0.
        assertEquals(1, authority.getAuthority("[{\"GroupId\":\"g1\"}]", "PlacerAuthority", unused));
        assertEquals(0, authority.getAuthority("[{\"GroupId\":\"g9\"}]", "PlacerAuthority", unused));
        // A blank restriction gives access 1.
        assertEquals(1, authority.getAuthority(" ", "PlacerAuthority", unused));
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        // With the login tag cleared, even g1 gives 0.
        assertEquals(0, authority.getAuthority("[{\"GroupId\":\"g1\"}]", "PlacerAuthority", unused));
    }

    /** Offline with no identity stored yet, the load still ends instead of waiting forever. */
    @Test
    public void loadWithoutNetworkOrIdentityEnds() throws Exception {
        context.getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE).edit().clear().commit();
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Only the wait inside load is checked, not the result.
        load((IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null));
    }

    /** Job "tell listeners when authority changes": a login broadcast sends the groups, a logout sends null. */
    @Test
    public void loginAndLogoutNotifyListeners() throws Exception {
        List<Object> changes = new ArrayList<>();
        NoticeFactory.getInstance().saveNotice(new INoticeCallBack() {
            @Override
            public <T> void onChange(List<T> idList) {
                // Records the list size, or "cleared" for null, so both kinds of notice can be
                // checked.
                changes.add(idList == null ? "cleared" : idList.size());
            }
        });
        // The condition never holds, so this only pauses briefly before the first broadcast.
        Servers.waitFor(() -> false, 300);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        // login_content 1 is expected to bring the one-group list (size 1), and 2 a null list.
        broadcasts.sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        assertTrue(Servers.waitFor(() -> !changes.isEmpty(), 10000));
        assertEquals(1, changes.get(0));
        broadcasts.sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 2));
        assertTrue(Servers.waitFor(() -> changes.contains("cleared"), 10000));
    }
}
