/*
 * Builds the skinnable goods list fragment for the in-shop list from the configured template type.
 * getFragment reads the page type and chooses ShopGoodsListTemplateImpl for "1" or
 * ShopListByCartTemplateImpl for "2". It registers that implementation with the event controller,
 * then has the template component's IGetTemplateView build the fragment and hands the fragment
 * back to the implementation. unRegister later removes the registration of whichever
 * implementation was stored.
 */
package com.jh.qgp.goods.factory.shop;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;

/** 商店内 商品列表换肤工厂*/
public class ShopGoodsListFactory {

	/**
	 * Set by getFragment and read by unRegister; stays null when the page type is empty or
	 * unknown, so unRegister then does nothing.
	 */
	private ITemplateImplInit iTemplateImpl = null;
	
	public Fragment getFragment(ShopGoodsListControllerNew mController, ShopGoodsListModelNew model,
			ITemplateTitleChanged listener) {
		Fragment templateFragment = null;
		TemplateParseXmlUtils parseUtil = new TemplateParseXmlUtils();
		String pageType = parseUtil.getTmeplateByBussiness(TemplateConstants.SHOPGOODSLIST);

		if (!TextUtils.isEmpty(pageType)) {
			if ("1".equalsIgnoreCase(pageType)) {
				iTemplateImpl = new ShopGoodsListTemplateImpl(mController, model);
			} else if ("2".equalsIgnoreCase(pageType)) {
				iTemplateImpl = new ShopListByCartTemplateImpl(mController, model);
			} else {
				// Any page type other than "1" or "2" returns null without registering anything.
				return templateFragment;
			}
			//事件注册
			CoreApi.getInstance().getEventControler().register(iTemplateImpl);
			//拿到presenter的实现去getview
			IGetTemplateView iGetTemplate = (IGetTemplateView) ImplerControl.getInstance().getImpl(TemplateConstants.COMPONENT_NAME, "IGetTemplateView", null);

			// When no IGetTemplateView is found, the implementation stays registered but the
			// method returns null.
			if (iGetTemplate != null) {
				templateFragment = TemplateParseXmlUtils.getTemplete(
						iGetTemplate, pageType, TemplateConstants.SHOPGOODSLIST, listener, iTemplateImpl);
				iTemplateImpl.setTemplate(templateFragment);
			}
		}
		return templateFragment;
	}
	
	public void unRegister(){
		if(iTemplateImpl!=null){
			CoreApi.getInstance().getEventControler().unregister(iTemplateImpl);
		}
	}
}
