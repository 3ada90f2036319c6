/*
 * Chooses list UI objects from a business page name and a template type string, both matched
 * ignoring case against TemplateConstants. getTemplateView hands out a new CommonTemplateFragment
 * for the common-activity, category and shop pages when the type is "1" or "2". getTemplateAdapter
 * builds a CommonTemplateAdapter only for the search page with those same types. Every other pair,
 * including a null page or type, returns null, so callers must check the result.
 */
package com.jh.goodslisttemplate.impl;

import com.jh.goodslisttemplate.BaseTemplateFragment;
import com.jh.goodslisttemplate.common.adapter.CommonTemplateAdapter;
import com.jh.goodslisttemplate.common.fragment.CommonTemplateFragment;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ISingleMulChange;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;

public class CommonGetTemplateView implements IGetTemplateView {

    @Override
    public BaseTemplateFragment getTemplateView(String BussinessPage, String TemplateType) {
        BaseTemplateFragment baseTemplateFragment = null;
        // The constant is the receiver of equalsIgnoreCase, so a null page simply fails every
        // test; the search page has no branch here and gets no fragment.
        if (TemplateConstants.COMMONACTIVEGOODSLIST.equalsIgnoreCase(BussinessPage)) {//公共活动结果页
            if (TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(TemplateType)
                    || TemplateConstants.TEMPLATE_TYPE_TWO.equalsIgnoreCase(TemplateType)) {
                baseTemplateFragment = new CommonTemplateFragment();
            }
        } else if (TemplateConstants.SORTGOODSLIST.equalsIgnoreCase(BussinessPage)) {//分类商品列表
            if (TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(TemplateType)
                    || TemplateConstants.TEMPLATE_TYPE_TWO.equalsIgnoreCase(TemplateType)) {
                baseTemplateFragment = new CommonTemplateFragment();
            }
        } else if (TemplateConstants.SHOPGOODSLIST.equalsIgnoreCase(BussinessPage)) {//店铺商品列表
            if (TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(TemplateType)
                    || TemplateConstants.TEMPLATE_TYPE_TWO.equalsIgnoreCase(TemplateType)) {
                baseTemplateFragment = new CommonTemplateFragment();
            }
        }
        return baseTemplateFragment;
    }

    @Override
    public ISingleMulChange getTemplateAdapter(String BussinessPage,
                                               String TemplateType, Object iCommonAction) {
        ISingleMulChange iSingleMulChange = null;
        if (TemplateConstants.SEARCHGOODSLIST.equalsIgnoreCase(BussinessPage)) {//搜索商品列表
            if (TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(TemplateType)
                    || TemplateConstants.TEMPLATE_TYPE_TWO.equalsIgnoreCase(TemplateType)) {
                // The action object must implement ITemplateAction or this cast throws
                // ClassCastException; e.g. ("searchgoodslist", "1", action) yields an adapter,
                // while ("shopgoodslist", "1", action) yields null.
                CommonTemplateAdapter adapter = new CommonTemplateAdapter((ITemplateAction) iCommonAction);
                iSingleMulChange = adapter;
            }
        }
        return iSingleMulChange;
    }


}
