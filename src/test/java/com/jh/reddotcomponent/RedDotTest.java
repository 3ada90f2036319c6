package com.jh.reddotcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.mcshellComponentInterface.constants.MCTabShellConstants;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponent.manager.RedDotViewManager;
import com.jh.reddotcomponentinterface.Interface.IRedView;
import com.jh.reddotcomponentinterface.model.RedDotModel;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class RedDotTest {

    private static RedDotModel key(String key) {
        RedDotModel model = new RedDotModel();
        model.setKey(key);
        return model;
    }

    private static RedDotNumModel num(int n) {
        RedDotNumModel model = new RedDotNumModel();
        model.setNum(n);
        return model;
    }

    /** Job "keep and show red-dot counts": counts saved for a red type reach the views of its report type (reddot properties); deleting one and logging out go through the type's data class. */
    @Test
    public void savedCountsReachRegisteredViews() throws Exception {
        // A one-element array lets the lambda write the result; -1 means the view was never told.
        int[] shown = {-1};
        // A null model is shown as 0.
        RedDotViewManager.getInstance().registerView("Placer", key("menu-news"), view(m -> shown[0] = m == null ? 0 : m.getNum()));
        Map<String, RedDotNumModel> counts = new HashMap<>();
        counts.put("menu-news", num(3));
        // Counts are saved under the "news" type and keyed by the view's key, so the view
        // registered for "menu-news" receives 3.
        RedDotDataManager.getInstance().saveRedNum(counts, "news");
        assertTrue(Servers.waitFor(() -> shown[0] == 3, 5000));

        RedDotDataManager.getInstance().addRedNum("message", "menu-msg", num(2));
        // The add is asynchronous, so the test waits for it before reading the number.
        assertTrue(Servers.waitFor(() -> RedDotDataManager.getInstance().getRedNum("message", key("menu-msg")) != null, 5000));
        assertEquals(2, RedDotDataManager.getInstance().getRedNum("message", key("menu-msg")).getNum());

        // a new save replaces the type's whole set
        Map<String, RedDotNumModel> other = new HashMap<>();
        other.put("menu-other", num(1));
        // Saving "news" again drops "menu-news", which the null check below relies on.
        RedDotDataManager.getInstance().saveRedNum(other, "news");
        assertTrue(Servers.waitFor(() -> RedDotDataManager.getInstance().getRedNum("news", key("menu-other")) != null, 5000));
        assertNull(RedDotDataManager.getInstance().getRedNum("news", key("menu-news")));

        // the message centre's red point, deleted through the component: cleared where it is kept, and its view told
        CoreStart.login("rd-a");
        RedDotNumModel[] dot = {null};
        RedDotViewManager.getInstance().registerView("Placer", key(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME), view(m -> dot[0] = m));
        UpdateRedPointUtil.getInstance().sendRedPoint();
        // In this test, isHideNum is true after sendRedPoint and false after the delete; the waits
        // depend on that pairing.
        assertTrue(Servers.waitFor(() -> dot[0] != null && dot[0].isHideNum(), 5000));
        RedDotDataManager.getInstance().deleteRedNum("Placer", key(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME));
        assertTrue(Servers.waitFor(() -> !dot[0].isHideNum(), 5000));
        assertFalse(UpdateRedPointUtil.getInstance().isHasRedPoint("rd-a"));

        // logout reloads the red dots: the last user's dot goes, and is still kept for that user
        UpdateRedPointUtil.getInstance().sendRedPoint();
        assertTrue(Servers.waitFor(() -> dot[0].isHideNum(), 5000));
        CoreStart.logout();
        // The red dots are reloaded by the logout notice sent here; CoreStart.logout alone is not
        // waited on.
        ILoginService.getIntance().sendLogout(AppSystem.getInstance().getContext());
        assertTrue(Servers.waitFor(() -> !dot[0].isHideNum(), 5000));
        assertTrue(UpdateRedPointUtil.getInstance().isHasRedPoint("rd-a"));
    }

    /**
     * The helper forwards updateRedDot to the consumer and ignores parent updates.
     */
    private static IRedView view(java.util.function.Consumer<RedDotNumModel> shown) {
        return new IRedView() {
            @Override
            public void updateRedDot(RedDotNumModel redModel) {
                shown.accept(redModel);
            }

            @Override
            public void updateParentRedDot(String subReqId, int reqType) {
            }
        };
    }
}
