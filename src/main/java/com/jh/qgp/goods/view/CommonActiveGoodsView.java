/*
 * Drives the bottom purchase bar of a goods detail screen for ordinary offers. It finds the cart
 * button, the buy button and a sold-out icon in the activity, shows the bar, and greys the buttons
 * out when stock is zero or below. A click first requires a logged-in user. It then records a
 * tracking event through CoreApi, tells the controller whether the pop view is for adding to cart
 * or buying now, and opens one shared cart pop view. The activity, model and controller passed in
 * are handed on to that pop view.
 */
package com.jh.qgp.goods.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.interfaces.InitViews;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.QGPState;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.utils.TextFontUtils;
import com.pelmedor.commonlib.R;

/**
 * 常规优惠类型的商品视图
 */
public class CommonActiveGoodsView implements CurrentGoodsStateView, InitViews, View.OnClickListener {

    private GoodsDetailsController mController;
    private GoodsDetailActivity goodsDetailActivity;
    private GoodsDetailsModel mModel;
    private View parentView;
    private LinearLayout buyAndShopcartLL; //购物车和购买View
    private TextView shoppingCartTV; //加入购物车TextView
    private TextView goodsBuyTV; //直接购买TextView
    private ImageView goods_saleout_iv;
    /**
     * Created on the first click and reused for both cart and buy, so its mode comes only from the
     * popwindow type set on the controller.
     */
    private ShoppingCartPopView shoppingcartPopView; //加入购物车Popwindow

    public CommonActiveGoodsView (GoodsDetailActivity goodsDetailActivity, GoodsDetailsModel mModel, 
                                  GoodsDetailsController mController, View parentView){
        this.goodsDetailActivity = goodsDetailActivity;
        this.mModel = mModel;
        this.mController = mController;
        this.parentView = parentView;
        // Order matters: setViews and setListeners use the views that getViews looks up, so
        // calling them first would throw a NullPointerException.
        getViews();
        setViews();
        setListeners();
    }
    @Override
    public void getViews() {
        buyAndShopcartLL = (LinearLayout) goodsDetailActivity.findViewById(R.id.buy_and_shopcart_ll);
        shoppingCartTV = (TextView) goodsDetailActivity.findViewById(R.id.add_shopping_cart_tv);
        goodsBuyTV = (TextView) goodsDetailActivity.findViewById(R.id.goods_buy_tv);
        goods_saleout_iv = (ImageView) goodsDetailActivity.findViewById(R.id.goods_saleout_iv);
        
        TextFontUtils.getThemeIds(goodsDetailActivity, goodsBuyTV);
    }
    @Override
    public void setViews() {
        buyAndShopcartLL.setVisibility(View.VISIBLE);
        // Black is the normal colour for the cart text; showGoodSaleOutImage, run next, replaces
        // it with white when the goods are sold out.
        shoppingCartTV.setTextColor(goodsDetailActivity.getResources().getColor(R.color.qgp_black));
        showGoodSaleOutImage();
    }
    
    /**
     * 商品售罄提示
     */
    private void showGoodSaleOutImage(){
        //如果商品没库存就显示商品售罄图标
        if(mModel.getStock()  <= 0){
            // Stock of zero or below counts as sold out: for example, stock 0 shows the icon,
            // labels the buy button 已抢光 and disables both buttons, so their clicks no longer reach
            // onClick.
            goods_saleout_iv.setVisibility(View.VISIBLE);
            goods_saleout_iv.setImageDrawable(goodsDetailActivity.getResources().getDrawable(R.drawable.qgp_img_soleout));
            goodsBuyTV.setText("已抢光");
            goodsBuyTV.setClickable(false);
            goodsBuyTV.setEnabled(false);
            goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
            shoppingCartTV.setClickable(false);
            shoppingCartTV.setEnabled(false);
            shoppingCartTV.setTextColor(goodsDetailActivity.getResources().getColor(R.color.white));
        }else{
            // Only the icon is hidden here; the text, colours and enabled state of both buttons
            // are left as they are.
            goods_saleout_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        shoppingCartTV.setOnClickListener(this);
        goodsBuyTV.setOnClickListener(this);
    }

    @Override
    public void updateCheckAfterUI() {
        // Runs the stock check again against the current model.
        showGoodSaleOutImage();
    }
    @Override
    public void onActivityDestory() {
    }
    @Override
    public void onClick(View v) {
        // When the user is not logged in, login starts for a result with REQUEST_CODE_LOGIN and
        // the method returns, so this click opens no pop view and records nothing.
        if(!ILoginService.getIntance().isUserLogin()){
            LoginActivity.startLoginForResult(goodsDetailActivity, QGPState.REQUEST_CODE_LOGIN);
            return;
        }
        if(v.getId() == R.id.add_shopping_cart_tv){
            showShopCartPopwindow();
            // Goods whose source equals the literal "0x006a" are tracked through collectDataNew
            // with that value passed along; all other goods use collectData with the same id,
            // action and page.
            if ("0x006a".equals(mModel.getGoodsComeFrom())) {
            	CoreApi.getInstance().collectDataNew("0x006a",mModel.getCommodityId(),CollectContacts.SHOPPING_CAR,CollectContacts.GOODS_DETAIL,null);
			} else {
                CoreApi.getInstance().collectData(mModel.getCommodityId(),CollectContacts.SHOPPING_CAR,CollectContacts.GOODS_DETAIL);
			}
        }else if(v.getId() == R.id.goods_buy_tv){
            showGoodsBuyPopwindow();
            if ("0x006a".equals(mModel.getGoodsComeFrom())) {
            	CoreApi.getInstance().collectDataNew("0x006a",mModel.getCommodityId(),CollectContacts.BUY,CollectContacts.GOODS_DETAIL,null);
			} else {
                CoreApi.getInstance().collectData(mModel.getCommodityId(),CollectContacts.BUY,CollectContacts.GOODS_DETAIL);

			}
        }
    }

    /**购买当前商品**/
    private void showGoodsBuyPopwindow(){
        // 2 selects buy-now; it is set before showing, so the shared pop view opens with the
        // controller already in that mode.
        mController.setCurrentPopwindowType(2);
        showPopwindow();
    }
    
    /**加入购物车**/
    private void showShopCartPopwindow(){
        // 1 selects add-to-cart, set on the controller before the shared pop view is shown.
        mController.setCurrentPopwindowType(1);
        showPopwindow();
    }
    
    private void showPopwindow(){
        // Built once and kept; later clicks reuse it with the activity, parent view, model and
        // controller it was built with.
        if(shoppingcartPopView == null){
            shoppingcartPopView = new ShoppingCartPopView(goodsDetailActivity, parentView, mModel, mController);
        }
        shoppingcartPopView.show();
    }
    
}
