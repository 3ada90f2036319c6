package com.jh.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.advertisement.manager.AdvertiseLoadManager;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.advertisement.manager.IAdvertiseLoadResult;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jh.webviewinterface.dto.JHWebViewData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class AdvertiseTest {

    private Store store;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        // Four rows: a1 and a2 share one app id and type 2, a3 has that app id but type 0, and a4
        // has another app id. The load test expects only a1 and a2, a1 first. a1's gold of 5 is
        // the amount the view toast must name.
        ad("a1", "00000000-0000-0000-0000-000000000001", 2, 5);
        ad("a2", "00000000-0000-0000-0000-000000000001", 2, 0);
        ad("a3", "00000000-0000-0000-0000-000000000001", 0, 0);
        ad("a4", "other-app", 2, 0);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void ad(String id, String appId, int type, int gold) {
        JsonObject row = new JsonObject();
        row.addProperty("ADId", id);
        row.addProperty("AppId", appId);
        row.addProperty("ProductType", type);
        row.addProperty("Gold", gold);
        // The URL carries the ad's own id, so the click test can tell which ad's page was opened.
        row.addProperty("URL", "http://127.0.0.1:18080/Mobile/CommodityList?commodityIds=" + id + ",c2");
        store.add("ads", row);
    }

    /** Job "load ads": the app's ads of the asked type, at most the asked number. */
    @Test
    public void loadsTheAppsAdsOfTheType() throws Exception {
        // A one-element array lets the anonymous callback write the outcome. Either outcome, a
        // list or an error text, makes it non-null and ends the wait.
        Object[] got = new Object[1];
        AdvertiseLoadManager.loadAdvertiseInfos(host, 2, 5, new IAdvertiseLoadResult() {
            @Override
            public void success(List<AdvertiseResponseDTO> result) {
                got[0] = result;
            }

            @Override
            public void faild(String errorMessage) {
                got[0] = errorMessage;
            }
        });
        assertTrue(Servers.waitFor(() -> got[0] != null, 10000));
        // If faild ran, got[0] holds a String, and this cast fails the test with a
        // ClassCastException.
        @SuppressWarnings("unchecked")
        List<AdvertiseResponseDTO> ads = (List<AdvertiseResponseDTO>) got[0];
        // Two, not five: a3 (type 0) and a4 (other app id) are left out, and the asked number of 5
        // does not bind here.
        assertEquals(2, ads.size());
        assertEquals("a1", ads.get(0).getADId());
    }

    /** Job "count ad views and clicks": a view is recorded and its gold shown; a click opens the store page titled as a goods list. */
    @Test
    public void viewEarnsGoldAndClickOpensThePage() throws Exception {
        // The DTO is parsed from the stored row, so it carries exactly the fields the server holds
        // for a1.
        AdvertiseResponseDTO ad = com.jh.util.GsonUtil.parseMessage(store.find("ads", "ADId", "a1").toString(),
                AdvertiseResponseDTO.class);
        AdvertiseOperateManager.getInstance().browseAdvertise(host, ad, 2);
        assertTrue(Servers.waitFor(() -> "恭喜您获得5金币".equals(ShadowToast.getTextOfLatestToast()), 10000));
        JsonObject seen = store.find("adSubmissions", "ADId", "a1");
        assertNotNull(seen);
        // ActivateType 0 is the value a view must be stored with.
        assertEquals(0, seen.get("ActivateType").getAsInt());

        AdvertiseOperateManager.getInstance().clickAdvertise(host, ad, 2);
        // getNextStartedActivity takes the intent off the queue. Null would mean the click opened
        // nothing.
        Intent page = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(page);
        JHWebViewData data = (JHWebViewData) page.getSerializableExtra(JHWebviewConstants.PASSDATA);
        assertEquals("http://127.0.0.1:18080/Mobile/CommodityList?commodityIds=a1,c2", data.getUrl());
        assertEquals("商品列表", data.getTitle());
    }
}
