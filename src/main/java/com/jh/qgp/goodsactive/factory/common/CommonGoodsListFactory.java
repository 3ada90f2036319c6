/*
 * Chooses and builds the goods-list fragment for the common active-goods business from the
 * configured template type. getFragment reads the type, creates the matching template
 * implementation, registers it on the core event controller so it receives list-refresh events,
 * then asks the template component for the view and links the resulting fragment back into the
 * implementation. The implementation is kept in a field so unRegister can later detach it from the
 * event controller.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;

/**
 * 根据配置的模板类型创建商品列表页面
 */
public class CommonGoodsListFactory {
	/**
	 * Last implementation created by getFragment; unRegister acts only on this one.
	 */
	private ITemplateImplInit iTemplateImpl = null;

	/**
	 * @param changed
	 *            标题改变监听器
	 */
	public Fragment getFragment(CommonGoodsListController controller, CommonGoodsListModel model, ITemplateTitleChanged changed) {
		Fragment fragment = null;
		TemplateParseXmlUtils parseXmlUtils = new TemplateParseXmlUtils();
		String pageType = parseXmlUtils.getTmeplateByBussiness(TemplateConstants.COMMONACTIVEGOODSLIST);
		if (TextUtils.isEmpty(pageType)) {
			return fragment;
		}
		
		// For any type other than "1" or "2", null is returned and nothing is registered.
		if ("1".equalsIgnoreCase(pageType)) {
			iTemplateImpl = new CommonGoodsListTemplateImpl(controller, model);
		}else if("2".equalsIgnoreCase(pageType)){			
			iTemplateImpl = new GoodsListByCartTemplateImpl(controller,model);
		}else {
			return fragment;
		}

		// 注册事件发布
		CoreApi.getInstance().getEventControler().register(iTemplateImpl);

		ImplerControl implerControl = ImplerControl.getInstance();
		// 获取模板实现类
		IGetTemplateView iGetTemplateView = (IGetTemplateView) implerControl.getImpl(TemplateConstants.COMPONENT_NAME, "IGetTemplateView", null);
		if (iGetTemplateView != null) {
			fragment = TemplateParseXmlUtils.getTemplete(iGetTemplateView, pageType, TemplateConstants.COMMONACTIVEGOODSLIST, changed, iTemplateImpl);
			// setTemplate lets the implementation forward its show calls to the fragment, so it
			// can only follow creation of the fragment; if the template component is missing, null
			// is returned yet the implementation stays registered.
			iTemplateImpl.setTemplate(fragment);
		}

		return fragment;
	}

	public void unRegister() {
		if (iTemplateImpl != null) {
			CoreApi.getInstance().getEventControler().unregister(iTemplateImpl);
		}
	}
}
