/*
 * A fragment base class that asks its host activity whether this fragment, looked up by its tag,
 * is hidden. It also requires every subclass to handle back presses through onBackPressed.
 */
package com.jh.qgp.base;

import com.jh.qgp.callback.IHideFragmentResume;

public abstract class BaseMenuFragemnt extends BaseQGPFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (isCurrentFragmentHidden()) {
        }
    }

    public abstract boolean onBackPressed();
    public boolean isCurrentFragmentHidden() {
        // 只有宿主Activity明确表示当前Fragment未隐藏时才返回false
        if (getTag() != null && getActivity() instanceof IHideFragmentResume) {
            IHideFragmentResume mFragmentResume = (IHideFragmentResume) getActivity();
            if (mFragmentResume != null && !mFragmentResume.isHideFragment(getTag())) {
                return false;
            }
        }
        return true;
    }
}
