/*
 * Contract that turns a business page name and template type into a list fragment or an
 * item-layout adapter, either of which may be null.
 */
package com.jh.goodslisttemplate.interfaces;

import com.jh.goodslisttemplate.BaseTemplateFragment;

public interface IGetTemplateView {
    String INTERFACENAME_NAME = "IGetTemplateView";

    BaseTemplateFragment getTemplateView(String BussinessPage, String TemplateType);

    ISingleMulChange getTemplateAdapter(String BussinessPage, String TemplateType, Object commonAction);
}
