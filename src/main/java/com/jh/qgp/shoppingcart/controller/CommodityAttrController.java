/*
 * Runs the add-to-cart flow for one product. addCart first requires a logged-in user; otherwise it
 * opens the login screen and stops. When IsMultAttribute is 1, it builds a one-unit cart item and
 * posts it through addShoppingCart with this controller as listener, so onSuccess and onError turn
 * the reply into a toast. For any other value, it fetches the product's attributes and stocks and
 * shows them in a popup. Both requests run as BaseNetTask jobs on the shared JHTaskExecutor, and
 * the popup is kept on the controller so repeat fetches reuse it.
 */
package com.jh.qgp.shoppingcart.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.fragment.JHFragmentActivity;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.shoppingcart.dto.AddShoppingCartChildDTO;
import com.jh.qgp.shoppingcart.dto.CommodityAttrStocksReqDTO;
import com.jh.qgp.shoppingcart.dto.CommodityAttrStocksResDTO;
import com.jh.qgp.shoppingcart.dto.MyShoppingCartItemsSDTO;
import com.jh.qgp.shoppingcart.interfaces.IRequestListener;
import com.jh.qgp.shoppingcart.view.ShoppingCartPopView;
import com.jh.qgp.utils.HttpUtils;

/**
 * 添加购物车，获取商品属性
 */
public class CommodityAttrController implements IRequestListener {

	/**
	 * Application context, used for toasts and for starting the login screen; it cannot host the
	 * popup, which needs an Activity.
	 */
	private Context mContext;;
	/**
	 * Created on the first successful attribute fetch and reused after that, so later fetches only
	 * replace its model.
	 */
	private ShoppingCartPopView shoppingcartPopView;
	private View parentView;

	public CommodityAttrController() {
		// The application context is taken so the controller does not hold on to any one Activity.
		mContext = AppSystem.getInstance().getContext().getApplicationContext();
	}
	
	/**
	 * 获取商品属性
	 * @param commodityId 商品id
	 * @param userId 用户id
	 * @param rootView 背景View
	 */
	public void requestCommodityAttrStocks(final String commodityId, final String userId, final View rootView){
		// Queues a network request whose body comes from initReqDto below; the reply arrives in
		// getDataSuccess or getDataFailed.
		JHBaseTask task = new BaseNetTask<CommodityAttrStocksReqDTO, CommodityAttrStocksResDTO>(
				AppSystem.getInstance().getContext(),
				new IGetDataCallBack<CommodityAttrStocksResDTO>() {

					// NewApi is suppressed for Activity.isDestroyed, which the platform added in
					// API level 17.
					@SuppressLint("NewApi")
					@Override
					public void getDataSuccess(
							final CommodityAttrStocksResDTO resultDTO,
							String flag) {
						if (resultDTO == null) {
							BaseToastV.getInstance(mContext).showToastShort("未获取到商品属性");
						} else if(resultDTO.getResultCode() != 0) {
							BaseToastV.getInstance(mContext).showToastShort(resultDTO.getMessage());
						} else {
							
							// The popup is built on the Activity, because an application context cannot
							// host a popup window. A decor view's own context is not the Activity, so the
							// Activity is reached through the context of the window's content.
							Context context = rootView.getRootView().findViewById(android.R.id.content).getContext();
							// Unwraps ContextWrapper layers, such as a theme wrapper, until an
							// Activity turns up; if none does, the last context reached is used.
							while (!(context instanceof Activity) && context instanceof ContextWrapper) {
								context = ((ContextWrapper) context).getBaseContext();
							}
							if(context instanceof JHFragmentActivity){
								JHFragmentActivity mActivity = (JHFragmentActivity) context;
								// A popup cannot be shown on a destroyed Activity, so a reply that
								// arrives after the screen closed is dropped. Activities that are
								// not a JHFragmentActivity skip this check.
								if(mActivity.isDestroyed()){
									return;
								}
							}
							
							// The popup keeps the context and rootView from its first creation;
							// later calls only swap the data, even if they pass a different
							// rootView.
							if(shoppingcartPopView == null) {
								shoppingcartPopView = new ShoppingCartPopView(context, rootView);
								shoppingcartPopView.setModel(resultDTO.getData());
							} else {
								shoppingcartPopView.setModel(resultDTO.getData());
							}
							shoppingcartPopView.show();
							
						}
					}

					// Failures are not reported from this callback.
					@Override
					public void getDataFailed(String errmsg, String flag) {
						
					}

				}, HttpUtils.getCommodityAttrStocks(), "获取商品属性失败",
				CommodityAttrStocksResDTO.class, false) {

			// Fills the request with the ids captured from the call.
			@Override
			public CommodityAttrStocksReqDTO initReqDto() {
				CommodityAttrStocksReqDTO requestDto = new CommodityAttrStocksReqDTO();
				requestDto.setCommodityId(commodityId);
				requestDto.setUserId(userId);
				return requestDto;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}
	
	/**
	 * Posts a prepared cart item and reports to listener with method code 0: onSuccess gets the
	 * reply object and onError the error text. A null reply or null error text calls neither.
	 */
	public void addShoppingCart(final MyShoppingCartItemsSDTO purchaseCommodityParam , final IRequestListener listener){
		JHBaseTask task = new BaseNetTask< MyShoppingCartItemsSDTO, AddShopCartResDTO>(
				AppSystem.getInstance().getContext(),
				new IGetDataCallBack<AddShopCartResDTO>() {

					@Override
					public void getDataSuccess(final AddShopCartResDTO result,
							String flag) {
						if(result != null){
							listener.onSuccess(0, result, mContext);
						}
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						if(errmsg != null){
							listener.onError(0, errmsg, mContext);
						}
					}

				}, HttpUtils.getAddShoppingCartUrlNew(), "获取商品属性失败",
				AddShopCartResDTO.class, false) {

			@Override
			public MyShoppingCartItemsSDTO initReqDto() {
				 // Returns the caller's object itself, so changes made to it before the task runs
				 // go into the request.
				 return purchaseCommodityParam  ;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
	}
	
	public void addCart(int IsMultAttribute, final String commodityId,final String userId ,  final View rootView){
		
		// Without a login, the flow ends after opening the login screen and nothing is queued.
		if (!ILoginService.getIntance().isUserLogin()) {
			Intent i = new Intent(mContext, LoginActivity.class);
			// NEW_TASK is needed because mContext is the application context, not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
			return;
		}
		
		// Any value other than 1, including 0 or negatives, takes the attribute popup route.
		if(IsMultAttribute != 1) {
			requestCommodityAttrStocks(commodityId, userId, rootView);
		} else {
			MyShoppingCartItemsSDTO purchaseCommodityParam = new MyShoppingCartItemsSDTO();
			AddShoppingCartChildDTO sscDto = new AddShoppingCartChildDTO();
			// A single unit is added with fixed size/colour and stock id strings, since no
			// attribute is picked on this route.
			sscDto.setCommodityNumber("1");
			sscDto.setCommodityId(commodityId);
			sscDto.setSizeAndColorId("null,null");
			sscDto.setAppId(AppSystem.getInstance().getAppId());
			// The same app id fills both AppId and EsAppId.
			sscDto.setEsAppId(AppSystem.getInstance().getAppId());
			// The user id comes from the login service, not from the userId argument, which only
			// the popup route uses.
			sscDto.setUserId(ILoginService.getIntance().getLoginUserId());
			sscDto.setCommodityStockId("00000000-0000-0000-0000-000000000000");
			purchaseCommodityParam.setSscDto(sscDto);
			// This controller is the listener, so the outcome comes back through onSuccess and
			// onError below.
			addShoppingCart(purchaseCommodityParam, this);
		}
	}

	@Override
	public void onSuccess(int method, Object result, Context context) {
		// Method code 0 is the one addShoppingCart passes; other codes are ignored.
		switch (method) {
		case 0:
			if (result instanceof AddShopCartResDTO) {
				int flag = ((AddShopCartResDTO) result).getResultCode();
				// Result code 0 means the item was added; any other code shows the server's
				// message.
				if(flag == 0){
					BaseToastV.getInstance(mContext).showToastShort("加入购物车成功");
				}else{
					BaseToastV.getInstance(mContext).showToastShort(((AddShopCartResDTO) result).getMessage());
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, Object statusCode, Context context) {
		switch (method) {
		case 0:
			// Only String errors are shown; anything else is dropped quietly.
			if (statusCode instanceof String) {
				BaseToastV.getInstance(mContext).showToastShort(((String) statusCode));
			}
			break;

		default:
			break;
		}
	}
}
