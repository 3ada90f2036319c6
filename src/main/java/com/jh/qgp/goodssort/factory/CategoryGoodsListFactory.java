/*
 * Chooses and wires the template for the category goods list. It reads the configured page type
 * and builds the matching template implementation over the given controller and model. It then
 * registers that implementation for events and asks the template component for the fragment.
 * Whoever owns the fragment must call unRegister when done, so that the implementation stops
 * getting events.
 */
package com.jh.qgp.goodssort.factory;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;

public class CategoryGoodsListFactory {
	private ITemplateImplInit iTemplateImpl = null;

	public Fragment getFragment(CategoryGoodsListController controller,
			CategoryGoodsListModel model, ITemplateTitleChanged listener) {
		Fragment fragment = null;
		
		String pageType = new TemplateParseXmlUtils()
				.getTmeplateByBussiness(TemplateConstants.SORTGOODSLIST);
		// An empty page type means no template is configured, so null is returned and nothing is
		// registered.
		if (!TextUtils.isEmpty(pageType)) {
			// Only "1" and "2" assign iTemplateImpl; any other value returns null and registers
			// nothing.
			if ("1".equalsIgnoreCase(pageType)) {
				// 模板1
				iTemplateImpl = new CategoryGoodsListTemplateImpl(controller,
						model);
			} else if("2".equalsIgnoreCase(pageType)){
				// 模板2
				iTemplateImpl = new CategoryListByCartTemplateImpl(controller,
						model);
			} else {
				return fragment;
			}
			

			// 模板接口事件注册
			CoreApi.getInstance().getEventControler()
					.register(iTemplateImpl);
			IGetTemplateView iGetTemplateView = (IGetTemplateView) ImplerControl
					.getInstance()
					.getImpl(
							com.jh.goodslisttemplate.constants.TemplateConstants.COMPONENT_NAME,
							"IGetTemplateView", null);
			// If the template component gives no IGoodsShowInterface-style view provider, null is
			// returned but the implementation stays registered; unRegister still removes it.
			if (iGetTemplateView != null) {
				fragment = TemplateParseXmlUtils
						.getTemplete(
								iGetTemplateView,
								pageType,
								com.jh.goodslisttemplate.constants.TemplateConstants.SORTGOODSLIST,
								listener, iTemplateImpl);
				
				// Links the implementation back to the fragment; the implementation casts it to
				// ITemplateAction and forwards all its show calls there.
				iTemplateImpl.setTemplate(fragment);
			}
		}
		return fragment;
	}
	/**
	 * 取消对模板事件的注册
	 */
	public void unRegister() {
		// Null when getFragment never chose a template, so there is nothing to remove.
		if (iTemplateImpl != null) {
			CoreApi.getInstance().getEventControler().unregister(iTemplateImpl);
		}
	}
}
