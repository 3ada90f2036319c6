/*
 * Builds the fragment that shows a side menu item, choosing the kind from the item's order status:
 * 2 gives an atlas fragment, 3 a card fragment, 4 a web page for the item's link, 5 a forum, 7 a
 * fragment from the commercial plug-in, and any other value a list fragment. One shared instance
 * keeps a map of saved position data keyed by part id. When a current fragment is passed in, the
 * new part's entry is taken out of the map and given to the new fragment. The JSON overload parses
 * the item and then builds it the same way.
 */
package com.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.jh.common.app.application.AppSystem;
import com.jh.news.forum.ui.ForumFragment;
import com.jh.news.imageandtest.activity.CustomWebviewFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_AtlasFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_CardFragment;
import com.jh.news.imageandtest.activity.SlidiTemType_ListFragment;
import com.jh.news.imageandtest.bean.PartCurrentIndexDto;
import com.jh.newspubliccomponent.plug_in.CommerciaPlug_in;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ShowFragment implements IShowFragment {
    // 单例
    private static ShowFragment instance = null;
    /**
     * Position data saved per part id; an entry is removed when that part's fragment is built
     * again, and the outgoing fragment's parent id is added as a key.
     */
    private Map<String, PartCurrentIndexDto> currentIndexDtoMap = new HashMap<String, PartCurrentIndexDto>();

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * every caller shares one index map.
     */
    public static ShowFragment getInstance() {
        if (instance == null) {
            instance = new ShowFragment();
        }
        return instance;
    }

    private ShowFragment() {
        super();
    }

    @Override
    public Fragment getFragment(String itemDtoJson) {
        // Builds with no current fragment, so the index map is neither read nor changed and no
        // saved position is passed on.
        SideiItemDto itemDto = GsonUtil.fromJson(itemDtoJson, SideiItemDto.class);
        return getFragment(itemDto, null);
    }

    @Override
    public BaseFragment_ getFragment(String sideiItemDto, BaseFragment_ currentFragmen) {
        return null;
    }

    @Override
    public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ currentFragmen) {
        PartCurrentIndexDto currentIndexDto = null;
        // Runs only when a fragment is being replaced. A saved entry for the new part is removed
        // so it is used once, and then the outgoing fragment's parent id is put in with a null
        // value.
        if (currentFragmen != null && currentIndexDtoMap != null) {
            if (currentIndexDtoMap.get(itemDto.getPartId()) != null) {
                currentIndexDto = currentIndexDtoMap.remove(itemDto.getPartId());
            }
            currentIndexDtoMap.put(currentFragmen.getParentId(), null);
        }
        BaseFragment_ fragment = null;
        String partid = itemDto.getPartId();
        String partName = itemDto.getPartName();
        // The default of 1 is overwritten by the order status two lines down, so each fragment
        // receives the raw status as its style; status 6, for example, matches no branch and
        // yields a list fragment with style 6.
        int showStyle = 1;// 2图集,3卡片,4自定义页面,5论坛,7商业,其余为列表
        int homeCount = itemDto.getHomeCount();
        showStyle = itemDto.getOrderStatus();
        if (itemDto.getOrderStatus() == 2) {
            // 2图集类型
            fragment = new SlidiTemType_AtlasFragment(partid, currentIndexDto, partName, showStyle, homeCount,
                    itemDto.isIsContributor(), itemDto.getFlag(), itemDto.getSquareId(), itemDto.getSquareName(),
                    itemDto.getAssociationId());
        } else if (itemDto.getOrderStatus() == 3) {
            // 3卡片
            fragment = new SlidiTemType_CardFragment(partid, currentIndexDto, partName, showStyle, homeCount,
                    itemDto.isIsContributor(), itemDto.getFlag(), itemDto.getSquareId(), itemDto.getSquareName(),
                    itemDto.getAssociationId());
        } else if (itemDto.getOrderStatus() == 4) {
            // 4自定义页面
            fragment = new CustomWebviewFragment(itemDto.getLinkUrl(), itemDto.getPartName());
        } else if (itemDto.getOrderStatus() == 5) {
            // 5论坛
            fragment = new ForumFragment(partid, currentIndexDto, partName, showStyle, homeCount, itemDto.isIsContributor(),
                    itemDto.getFlag(), itemDto.getSquareId(), itemDto.getSquareName(), itemDto.getAssociationId());
            // 7商业
        } else if (itemDto.getOrderStatus() == 7) {

            // The commercial plug-in takes the saved position as a JSON string rather than an
            // object. When no entry was taken from the map, currentIndexDto is null and is passed
            // to the formatter as it is.
            String currentSavedData = GsonUtil.format(currentIndexDto);
            SharedPreferences preferences = AppSystem.getInstance().getContext()
                    .getSharedPreferences("partlist", Context.MODE_PRIVATE);
            preferences.getString("partlist", null);
            fragment = CommerciaPlug_in.getInstance().getCommerciaFragment(itemDto.getPartId(), currentSavedData,
                    partName, itemDto.getOrderStatus(), itemDto.getHomeCount(), itemDto.isIsContributor(), null,
                    itemDto.getFlag(), itemDto.getSquareId(), itemDto.getSquareName(), itemDto.getAssociationId());
        } else {
            // 列表类型
            fragment = new SlidiTemType_ListFragment(partid, currentIndexDto, partName, showStyle, homeCount,
                    itemDto.isIsContributor(), itemDto.getFlag(), itemDto.getSquareId(), itemDto.getSquareName(),
                    itemDto.getAssociationId());
        }
        return fragment;
    }
}
