/*
 * Hosts one content fragment under a title bar with a back button. The content is chosen shortly
 * after the first resume. It comes from a serialized SideiItemDto under "fragment", or else from
 * the static fragment field, or else from a component result plus component name. The
 * component-based paths look up an IShowFragment implementation by component name and ask it to
 * build the fragment. The chosen fragment replaces whatever is in content_frame and its title is
 * shown. Other code can add views to the activity's LinearLayout through addActivityView.
 */
package com.jh.placerTemplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.fragment.JHFragmentActivity;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;
import com.pelmedor.commonlib.R;

/**
 * 布局模版的二级页面
 */
public class RectangleContentActivity extends JHFragmentActivity implements
		View.OnClickListener,IActivityLayout {

	private LinearLayout activityView;
	
	private BaseFragment_ baseFragment;
	private Button btnBack;
	/**
	 * Static, so it is shared by every instance of this activity; initData takes it once and
	 * clears it.
	 */
	public static Fragment fragment;
	private TextView title;

    // 延迟加载内容
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		initData();
    	};
    };
    /**
     * Makes the delayed load happen only on the first onResume after onCreate, not each time the
     * activity returns to the foreground.
     */
    private boolean isFirst;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("PlacerLog", "onCreate:" + System.currentTimeMillis());
		this.setContentView(R.layout.placer_emplate_content_frame);
		initView();
		isFirst = true;
	}

	private void initData() {
		SideiItemDto mSideiItemDto = (SideiItemDto) getIntent()
				.getSerializableExtra("fragment");
		// The serialized item has priority; the static fragment and the component-name pair are
		// consulted only when it is absent.
		if (mSideiItemDto != null) {
			switchRightFragment(mSideiItemDto);
		} else {
	        if(fragment != null) {
	        	String title = getIntent().getStringExtra("title");
	        	setTitle(title);
	        	// The static field outlives the instance, so it is cleared once taken and a value
	        	// left by an earlier launch is not used again.
	        	Fragment target = fragment;
	        	fragment = null;
	        	SwitchingNavigation(target);
	        } else {
				String componentResult = (String) getIntent().getSerializableExtra(
						"fragment$");
				String componentName = (String) getIntent().getSerializableExtra(
						"componentName");
				String name = (String) getIntent().getSerializableExtra("title");
				// Both strings are required; if either is missing nothing is placed in the frame
				// and the title stays unset.
				if (componentResult != null && componentName != null) {
					switchRightFragment(componentResult, componentName, name);
				}
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        if(isFirst){
        	isFirst = false;
        	// Content loads 100 ms after the first resume instead of inside onCreate.
        	handler.sendEmptyMessageDelayed(0, 100);
        }
		Log.i("PlacerLog", "onResume:" + System.currentTimeMillis());
	}

	/**
	 * 多应用头部
	 * 
	 * @param mSideiItemDto
	 */
	public void switchRightFragment(SideiItemDto mSideiItemDto) {
		// The component name selects which IShowFragment implementation builds the fragment, and
		// the currently shown baseFragment is passed to it.
		IShowFragment mIShowFragment = (IShowFragment) ImplerControl.getInstance().getImpl(
				mSideiItemDto.getComponentName(), "IShowFragment", null);
		SwitchingNavigation(mIShowFragment.getFragment(mSideiItemDto,
				baseFragment));
		setTitle(mSideiItemDto.getPartName());
	}

	/**
	 * 多应用头部
	 * 
	 * @param componentResult
	 * @param componentName
	 * @param name
	 */
	public void switchRightFragment(String componentResult,
			String componentName, String name) {
		IShowFragment mIShowFragment = (IShowFragment) ImplerControl
				.getInstance().getImpl(componentName, "IShowFragment", null);
		SwitchingNavigation(mIShowFragment.getFragment(componentResult,
				baseFragment));
		setTitle(name);
	}

	private void initView() {
		activityView = (LinearLayout) findViewById(R.id.activityView);
		title = (TextView) this.findViewById(R.id.defaultpapertitle);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {// 返回按钮
			finish();
		}
	}

	// 设置标题之一
	public void setTitle(String Title) {
		title.setText(Title);
	}

	/**
	 * 作用：切换 fragment
	 * 
	 * @param mFragment
	 */
	public void SwitchingNavigation(BaseFragment_ mFragment) {
		try {
			// The previous tracked fragment is told to exit before replacement; on the very first
			// switch baseFragment is null and this is skipped.
			if (null != baseFragment) {
				baseFragment.fragmentExit();
			}
			this.getSupportFragmentManager().beginTransaction()
					.remove(baseFragment);
			this.getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, mFragment).commit();
			// Recording the new fragment here means the next switch will call fragmentExit on it.
			baseFragment = mFragment;
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("EnterpriseTemplateContentActivity", e.getMessage());
			}
		}

	}

	/**
	 * 作用：切换 fragment
	 * 
	 * @param mFragment
	 */
	public void SwitchingNavigation(Fragment mFragment) {
		try {
			// A null fragment is ignored; this overload neither calls fragmentExit nor updates
			// baseFragment, so a later BaseFragment_ switch will not exit it.
			if (mFragment != null) {
				this.getSupportFragmentManager().beginTransaction()
						.replace(R.id.content_frame, mFragment).commit();
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("EnterpriseTemplateContentActivity", e.getMessage());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Image-loader cleanup for this activity runs after superclass teardown, and any exception
		// is printed rather than propagated.
		try {
			super.onDestroy();
			ImageLoader.getInstance(AppSystem.getInstance().getContext())
					.clearTmpImageView(this);
			ImageLoader.getInstance(AppSystem.getInstance().getContext())
					.clearLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addActivityView(View view) {
		// Views are appended to the LinearLayout found in initView, so this works only after
		// onCreate has run.
		activityView.addView(view);
	}
	

}
