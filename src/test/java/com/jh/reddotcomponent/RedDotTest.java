package com.jh.reddotcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    /** Job "keep and show red-dot counts": counts saved for a red type reach the views of its report type (reddot properties). */
    @Test
    public void savedCountsReachRegisteredViews() throws Exception {
        int[] shown = {-1};
        IRedView view = new IRedView() {
            @Override
            public void updateRedDot(RedDotNumModel redModel) {
                shown[0] = redModel == null ? 0 : redModel.getNum();
            }

            @Override
            public void updateParentRedDot(String subReqId, int reqType) {
            }
        };
        RedDotViewManager.getInstance().registerView("Placer", key("menu-news"), view);
        Map<String, RedDotNumModel> counts = new HashMap<>();
        counts.put("menu-news", num(3));
        RedDotDataManager.getInstance().saveRedNum(counts, "news");
        assertTrue(Servers.waitFor(() -> shown[0] == 3, 5000));

        RedDotDataManager.getInstance().addRedNum("message", "menu-msg", num(2));
        assertTrue(Servers.waitFor(() -> RedDotDataManager.getInstance().getRedNum("message", key("menu-msg")) != null, 5000));
        assertEquals(2, RedDotDataManager.getInstance().getRedNum("message", key("menu-msg")).getNum());

        // a new save replaces the type's whole set
        Map<String, RedDotNumModel> other = new HashMap<>();
        other.put("menu-other", num(1));
        RedDotDataManager.getInstance().saveRedNum(other, "news");
        assertTrue(Servers.waitFor(() -> RedDotDataManager.getInstance().getRedNum("news", key("menu-other")) != null, 5000));
        assertNull(RedDotDataManager.getInstance().getRedNum("news", key("menu-news")));
    }
}
