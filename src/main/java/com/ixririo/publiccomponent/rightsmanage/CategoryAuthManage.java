package com.ixririo.publiccomponent.rightsmanage;

import android.content.Context;

import com.ixririo.publiccomponent.netapi.GetCategoryRightsAPI;

/** Whether the user may not see a category's stories. */
public class CategoryAuthManage {
    private static CategoryAuthManage instance;

    public static synchronized CategoryAuthManage getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryAuthManage();
        }
        return instance;
    }

    /** true when the category is forbidden to this user. */
    public boolean getCategoryAuthStatus(String categoryId) {
        GetCategoryRightsAPI.CategoryRight r = CategoryRights.get(categoryId);
        // A category with no rule, including before the rules have loaded, is never forbidden.
        return r != null && r.IsForbidden;
    }
}
