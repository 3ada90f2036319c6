package com.ixririo.publiccomponent.rightsmanage;

import com.jh.common.app.application.AppSystem;
import com.ixririo.publiccomponent.netapi.GetCategoryRightsAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user's category rules from the story server, kept in memory until refreshed. */
public class CategoryRights {
    private static final Map<String, GetCategoryRightsAPI.CategoryRight> rights = new HashMap<String, GetCategoryRightsAPI.CategoryRight>();
    /**
     * The first get sets this before any answer arrives, so a failed first fetch is retried only
     * by refresh().
     */
    private static boolean loaded;

    /** Fetches the rules again; the answer replaces the kept ones. */
    public static void refresh() {
        GetCategoryRightsAPI api = new GetCategoryRightsAPI(AppSystem.getInstance().getAppId());
        new BBStoryHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void onRemoteApiFinish(BasicResponse response, String displayErrMessage) {
                // A failed or refused answer keeps the rules already held.
                if (response != null && response.getStatus()) {
                    List<GetCategoryRightsAPI.CategoryRight> list = ((GetCategoryRightsAPI.GetCategoryRightsResponse) response).getRights();
                    synchronized (rights) {
                        // Cleared and refilled under the lock, so get never sees a half-built map.
                        rights.clear();
                        if (list != null) {
                            for (GetCategoryRightsAPI.CategoryRight r : list) {
                                // If a CategoryId repeats, the later entry wins.
                                rights.put(r.CategoryId, r);
                            }
                        }
                        loaded = true;
                    }
                }
            }
        });
        BBStoryRestClient.execute(api);
    }

    /** The rule of a category, or null when it is open; the first call starts loading the rules. */
    public static GetCategoryRightsAPI.CategoryRight get(String categoryId) {
        synchronized (rights) {
            if (!loaded) {
                // Set before refresh() so later calls do not start another fetch. Until the answer
                // arrives every category reads as null, that is, open.
                loaded = true;
                refresh();
            }
            // A null id gives null without a lookup.
            return categoryId == null ? null : rights.get(categoryId);
        }
    }
}
