/*
 * Embeds ShopGoodsListActivity inside a fragment. A LocalActivityManager starts the activity and
 * returns its window's decor view as the fragment's view. The fragment forwards its create, pause,
 * resume and destroy callbacks to that manager, so the hosted activity follows the fragment's
 * lifecycle. An "isfragment" argument is read from the fragment's arguments and passed on to the
 * activity as an extra. Activity results are rerouted through an event bus whenever a request code
 * stored in SharePreferenceUtils differs from the incoming one.
 */
package com.jh.shopgoodslistcomponent.fragment;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jh.common.collect.BaseCollectFragment;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.utils.SharePreferenceUtils;
import com.jh.qgp.goods.activity.ShopGoodsListActivity;
import com.jh.templateinterface.event.OnActivityResultEvent;

public class ShopGoodsListFragment extends BaseCollectFragment {
	
    public ShopGoodsListFragment() {
        super();
    }
    
    private boolean isFragment = false;

    private Intent intent;
    private LocalActivityManager mLocalActivityManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because onCreateView and every lifecycle forwarder below use it; the
        // second argument is true.
        mLocalActivityManager = new LocalActivityManager(getActivity(), true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int reqCode = SharePreferenceUtils.getInstance(getActivity())
                .getRequstCode();
        // A stored code of -1, or one that matches, lets the result take the normal fragment path.
        if(reqCode == -1 || reqCode == requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // 替换requestCode
            OnActivityResultEvent resultEvent = new OnActivityResultEvent("", 0);
            //这里处理requestCode
            resultEvent.setIntent(data);
            resultEvent.setRequestCode(((reqCode != -1) ? reqCode : requestCode));
            resultEvent.setResultCode(resultCode);
            EventControler.getDefault().post(resultEvent);
            // Resetting to -1 makes the next result go the normal path unless a new code is
            // stored.
            SharePreferenceUtils.getInstance(getActivity()).saveRequstCode(-1);
        }

    }
    
    @Override
    public void onPause() {
    super.onPause();
    mLocalActivityManager.dispatchPause(true);
    }
    
    
    
    @Override
    public void onResume() {
    super.onResume();
    mLocalActivityManager.dispatchResume();
    }
    
    @Override
    public void onDestroy() {
    super.onDestroy();
    // Passes whether the host activity is finishing, so the hosted activity is destroyed in the
    // same mode as its host.
    mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
    }

    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
     
    	Bundle bundle = getArguments();
		if (bundle != null) {
			// Defaults to false when the argument is absent or there are no arguments at all.
			isFragment = bundle.getBoolean("isfragment", false);
		}
    	this.intent = new Intent(ShopGoodsListFragment.this.getActivity(),
    			ShopGoodsListActivity.class);
    	intent.putExtra("isfragment", isFragment);
		// The null id is passed through; activityToView ignores its id parameter.
		return activityToView(intent, null);
    }

    public View activityToView(Intent intent, String id) {
		View wd = null;
		// Starting with a null id lets the manager pick the identity; a null window leads to a
		// null view being returned.
		Window w = mLocalActivityManager.startActivity(null, intent);
		if (w != null) {
			wd = w.getDecorView();
		}
		// Makes the hosted decor view visible and focusable, with its children getting focus
		// first, so it takes touch and key input inside the fragment.
		if (wd != null) {
			wd.setVisibility(View.VISIBLE);
			wd.setFocusableInTouchMode(true);
			((ViewGroup) wd).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}
		return wd;
	}
    
}
