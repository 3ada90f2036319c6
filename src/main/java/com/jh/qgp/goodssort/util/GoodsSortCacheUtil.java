/*
 * Stores the goods category list as one JSON string under a single key of a shared preferences
 * file, and reads it back. Both methods catch every exception and only log it, so callers never
 * see an error.
 */
package com.jh.qgp.goodssort.util;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.util.SharedPreferenceUtil;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.util.List;

public class GoodsSortCacheUtil {

    private static final String QGP_SHARED_INFO="qgpsharedinfo";

    private static final String CATEINFO="cateinfo";

    /**
     * 获取缓存信息
     * @return
     */
    public static List<CategorySDTO> getGoodsSortCache() {
        // This stays null when nothing is stored or when reading or parsing throws, so callers
        // must handle null.
        List<CategorySDTO> cacheList = null;
        try {
            SharedPreferenceUtil sharedUtil = new SharedPreferenceUtil(AppSystem
                    .getInstance().getContext(), QGP_SHARED_INFO, 0, false);
            String saveInfo = sharedUtil.loadStringKey(CATEINFO, null);
            if (saveInfo != null) {
                cacheList= GsonUtil.parseList(saveInfo, CategorySDTO.class);
            }
        } catch (Exception e) {
            LogUtil.println("get cate info error");
        }
        return cacheList;
    }

    /**
     * 保存商品分类信息
     * @param goodsSortList
     */
    public static void saveGoodsSortInfo(List<CategorySDTO> goodsSortList){
        try {
            SharedPreferenceUtil sharedUtil= new SharedPreferenceUtil(AppSystem
                    .getInstance().getContext(), QGP_SHARED_INFO, 0, true);
            // Each save replaces the whole stored list with the new one.
            sharedUtil.saveStringKey(CATEINFO, GsonUtil.format(goodsSortList));
        } catch (Exception e) {
            LogUtil.println("save cate info error");
        }
    }
}
