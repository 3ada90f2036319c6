/*
 * Shows one goods category: a title bar with back and share buttons above a list body. The body is
 * a template fragment placed in template_container through the child fragment manager.
 * getIBaseController and getIBaseModel create the controller and model that onCreate, the factory
 * and setViews use, so they must have run by then. onCreate builds the CategoryGoodsListFactory,
 * getViews asks it for the template fragment, and onDestroy unregisters the template
 * implementation it created. onResume and onPause send matching START and STOP records for the
 * goods list, bracketing the time the page is visible.
 */
package com.jh.qgp.goodssort.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

public class CategoryGoodsListFragment extends BaseQGPFragment implements
        OnClickListener {

    /** 标题栏 **/
    protected View titlebar;

    protected ImageButton sharetoOther;

    protected Button back;

    protected ImageView collect;

    protected TextView name;
    private String actTheme; // 活动主题
    private String actId; // 活动Id
    private QGPShareView qgpShareView; // 分享view

    private View root;

    /** 根视图 **/
    private View contentView;

    /** 控制器 **/
    private CategoryGoodsListController mController;
    /**
     * Created in onCreate; initTemplateFragemnt and onDestroy skip their work while it is null.
     */
    private CategoryGoodsListFactory categoryGoodsListFactory;
    /** 模型 **/
    private CategoryGoodsListModel categoryGoodsListModel;

    /**
     * 模板注册监听
     */
    ITemplateTitleChanged listener = new ITemplateTitleChanged() {

        // Both title callbacks are empty, so the template changes nothing in this page's title bar
        // through them.
        public void removeView(View view) {
        }

        public void addView(View view) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mController must already be set by getIBaseController, otherwise this line throws
        // NullPointerException.
        mController.initIntentData(getActivity());
        categoryGoodsListFactory = new CategoryGoodsListFactory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(
                R.layout.qgp_activity_category, null);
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
        collect = (ImageView) titlebar
                .findViewById(R.id.include_nav_save_button_collect);
        name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);
        TextFontUtils.getThemeIds(getActivity(), collect);
        initTemplateFragemnt();
    }
    /**
	 * 初始化模板Fragment
	 */
	private void initTemplateFragemnt() {
		if (categoryGoodsListFactory != null) {
			// Null when no template is configured or the template component is missing;
			// template_container then stays empty.
			Fragment fragment = categoryGoodsListFactory.getFragment(mController, categoryGoodsListModel, listener);
			if (fragment != null) {
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();

				// replace rather than add, so a second call swaps the template instead of stacking
				// another one on top.
				fragmentTransaction.replace(R.id.template_container, fragment);
				// commitAllowingStateLoss lets the transaction run after the state is saved, where
				// commit would throw.
				fragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

    @Override
    public void setViews() {
    	// The category name becomes the page title, and together with the category id it is what
    	// the share button sends.
    	actTheme = categoryGoodsListModel.getCategroyName();
    	name.setText(actTheme);
        qgpShareView = new QGPShareView(getActivity(), root);
        actId = categoryGoodsListModel.getCategroyId();
    }

    @Override
    public void setListeners() {
        back.setOnClickListener(this);
        sharetoOther.setOnClickListener(this);
    }

    /**
     * 获取数据层相应的Model
     */
    @Override
    public IBaseModel getIBaseModel() {
        categoryGoodsListModel = new CategoryGoodsListModel();
        return categoryGoodsListModel;
    }

    /**
     * 获取业务及控制实例
     */
    @Override
    public IBaseFragmentController getIBaseController() {
        mController = new CategoryGoodsListController(
                getActivity());
        return mController;
    }

    @Override
    public void onClick(View view) {
        // Back first closes an open share window, and only when none is showing does it finish the
        // activity.
        if (view == back) {
            // 返回
            if (onKeyDown()) {
                getActivity().finish();
            }

        } 
        else if (view == sharetoOther) {
            shareToOthers();
        }

    }

    private void shareToOthers() {
        // Shares using the category id and name stored in setViews.
        qgpShareView.getShareDTO(actId, actTheme,
                20);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if(categoryGoodsListFactory != null){
			// Stops event delivery to the template implementation, so it gets no events once the
			// page is gone.
			categoryGoodsListFactory.unRegister();
		}
    	
    }
    
	@Override
	public void onResume() {
    	super.onResume();
    	  CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.GOODS_LIST);
	}

	@Override
	public void onPause() {
		super.onPause();
		 CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.GOODS_LIST);
	}

	/**
	 * 分享窗口显示时先关闭分享窗口，返回false；否则返回true
	 */
	private boolean onKeyDown() {
        if (qgpShareView != null && qgpShareView.shareWin != null
                && qgpShareView.shareWin.isShowing()) {
            qgpShareView.shareWin.dismiss();
            return false;
        }
        return true;
    }

}
