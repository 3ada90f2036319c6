/*
 * Fragment screen that shows one special zone's goods: a title bar with back and share buttons
 * over a template list fragment that CommonGoodsListFactory supplies and this screen nests in its
 * child fragment manager. The model and controller come from getIBaseModel and getIBaseController
 * and are handed on to the factory. getViews builds the nested list, and setViews copies the zone
 * name and id from the model into the title and the share fields. Back first closes an open share
 * window and finishes the activity only when none is showing.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

/**
 * 精选专区商品列表
 */
public class GoodsListFragment extends BaseQGPFragment implements
		View.OnClickListener {
	private View root;
	private View contentView;
	protected View titlebar;
	protected Button back;// 返回键
	protected ImageButton sharetoOther;// 分享按钮
	protected ImageView collect;//收藏按钮,没有作用，只用于UI占位
	protected TextView name;
	private CommonGoodsListModel commonGoodsListModel;
	private CommonGoodsListController mController;
	private String actTheme;// 专区名称

	private QGPShareView qgpShareView;
	private String actId;
	private CommonGoodsListFactory commonGoodsListFactory;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mController is assigned only in getIBaseController, so this line relies on that method
        // having run by now; otherwise it throws a NullPointerException.
        mController.initIntentData(getActivity());
        commonGoodsListFactory = new CommonGoodsListFactory();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// contentView is the only view getViews searches, so getViews has to run after this
		// method.
		contentView = inflater.inflate(R.layout.qgp_activity_common, null);
		return contentView;
	}
	
	@Override
	public void getViews() {
		root = contentView.findViewById(R.id.main);
		titlebar = contentView.findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar
				.findViewById(R.id.include_nav_save_button_save);
		back = (Button) titlebar
				.findViewById(R.id.include_nav_save_button_return);
		collect=(ImageView) titlebar.findViewById(R.id.include_nav_save_button_collect);
		name = (TextView) titlebar
				.findViewById(R.id.include_nav_textview_title);
		TextFontUtils.getThemeIds(getActivity(), collect);
		initTemplateFragemnt();
	}

	/**
	 * Asks the factory for a list fragment built on the shared controller and model and places it
	 * in template_container; a null factory or a null fragment leaves the container empty.
	 * commitAllowingStateLoss lets the commit go through even after the activity has saved its
	 * state, but the transaction is then lost if that state is restored.
	 */
	private void initTemplateFragemnt() {
		if(commonGoodsListFactory!=null) {
			Fragment fragment = commonGoodsListFactory.getFragment(mController, commonGoodsListModel, listener);
			if (fragment != null) {
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(R.id.template_container, fragment);
				transaction.commitAllowingStateLoss();
			}
		}
	}
	@Override
	public void setViews() {
		// qgpShareView, actId and actTheme are set only here, so sharing and the share-window
		// check in onKeyDown work on what this method stored.
		actTheme = commonGoodsListModel.getCommonName();
		name.setText(actTheme);
		qgpShareView = new QGPShareView(getActivity(), root);
		actId = commonGoodsListModel.getCommonId();
	}

	@Override
	public void setListeners() {
		back.setOnClickListener(this);
		sharetoOther.setOnClickListener(this);
	}

	@Override
	public IBaseModel getIBaseModel() {
		commonGoodsListModel = new CommonGoodsListModel();
		return commonGoodsListModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		mController = new CommonGoodsListController(getActivity());
		return mController;
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			// The local back hides the field of the same name; true means no share window was
			// open, so the activity may close.
			boolean back = onKeyDown();
			if (back) {
				getActivity().finish();
			}
		} else if (v == sharetoOther) {
			shareToOthers();
		}
	}
	
	/**
	 * Passed to the factory as the template's title callback; both methods are empty, so the
	 * template's requests to add or remove views do nothing here.
	 */
	ITemplateTitleChanged listener = new ITemplateTitleChanged() {

		@Override
		public void removeView(View view) {
		}

		@Override
		public void addView(View view) {
		}
	};

	// 用手机或者其他软件给朋友
	private void shareToOthers() {
		qgpShareView.getShareDTO(actId, actTheme, 19);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(commonGoodsListFactory != null){
			commonGoodsListFactory.unRegister();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the STOP call in onPause, so each time the list is visible it is reported as
		// one start and stop interval.
		CoreApi.getInstance().collectData(null, CollectContacts.START,
				CollectContacts.ACTIVE_LIST);
	}

	@Override
	public void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null, CollectContacts.STOP,
				CollectContacts.ACTIVE_LIST);
	}

	/**
	 * Returns false after dismissing a visible share window. For example, with the window showing,
	 * the first press dismisses it and a second press finishes the activity.
	 */
	private boolean onKeyDown() {
		boolean back = false;
		if (qgpShareView != null && qgpShareView.shareWin != null
				&& qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
		} else {
			back = true;
		}
		return back;
	}

}
