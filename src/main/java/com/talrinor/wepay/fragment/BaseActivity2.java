/*
 * Base activity for the payment screens: it switches fragments in a main container and a dialog
 * container, shows one reusable progress dialog, and keeps a UIData object across recreation.
 * Subclasses supply the first UIData through createUIData, which is called only on a fresh start.
 * After that the object is saved to the instance-state bundle under UIDATA and read back from it.
 * Every method here that adds to the back stack names the entry after the fragment's class name,
 * and isTopFragment and backToFragment(Class) rely on that name. Rotating transitions start a
 * first-half flip whose RotateAnimationListener leads to FragmentSwitchRunnable, which swaps the
 * fragment and plays the second half.
 */
package com.talrinor.wepay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.talrinor.maframe.UIData;
import com.talrinor.maframe.concurrent.CancelListener;
import com.talrinor.wepay.core.WePayUtils;
import com.talrinor.wepay.util.ResourceUtils;
import com.talrinor.wepay.widget.WePayToast;
import com.talrinor.wepay.widget.anim.FlipAnimation;
import com.talrinor.wepay.widget.dialog.ProgressDialog2;

import java.util.Iterator;
import java.util.List;

/**
 * WePay UI层父类
 *
 */
public abstract class BaseActivity2 extends FragmentActivity {

    /**
     * Created on first show and reused after that, so settings from one call, such as a custom
     * view, can carry into the next.
     */
    private ProgressDialog2 progressDialog = null;

    public static final String UIDATA = "uidata";

    public static final int RESULT_SUCCESS = 1024;
    public static final int RESULT_FAIL = 1023;

    /**
     * Must be Serializable, because it is stored with putSerializable and read back with
     * getSerializable.
     */
    public UIData mUIData = null;

    /**
     * Used by FragmentSwitchRunnable after the swap. With forward true it turns from -90 back to
     * 0, matching a first half that went from 0 to 90.
     */
    static FlipAnimation createSecondHalfAnimation(boolean forward, float centerX, float centerY) {
        return createRotateAnimation(false, forward, centerX, centerY);
    }

    // First half turns the view away (0 to +/-90 degrees), second half turns it back (-/+90 to 0 degrees)
    private static FlipAnimation createRotateAnimation(boolean firstHalf, boolean forward, float centerX, float centerY) {
        FlipAnimation animation;
        if (firstHalf) {
            if (forward) {
                animation = new FlipAnimation(0.0F, 90.0F, centerX, centerY, true);
            } else {
                animation = new FlipAnimation(0.0F, -90.0F, centerX, centerY, true);
            }
        } else if (forward) {
            animation = new FlipAnimation(-90.0F, 0.0F, centerX, centerY, false);
        } else {
            animation = new FlipAnimation(90.0F, 0.0F, centerX, centerY, false);
        }
        // Each half lasts 150 ms, so a full flip takes 300 ms. fillAfter keeps the end angle, so
        // the view stays edge-on between the halves.
        animation.setDuration(150L);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Called from onCreate only when there is no saved state, and before super.onCreate.
     */
    protected abstract UIData createUIData();

    /**
     * True only when entryName equals the name of the topmost back-stack entry. A null or empty
     * name, or an empty back stack, gives false. Entries are named after fragment classes, so
     * callers pass a name such as fragment.getClass().getName().
     */
    protected final boolean isTopFragment(String entryName) {
        boolean topFragment = false;
        if (TextUtils.isEmpty(entryName)) {
            return topFragment;
        }
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        String topEntryName;
        if (entryCount == 0) {
            topEntryName = "";
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            topEntryName = fragmentManager.getBackStackEntryAt(entryCount - 1).getName();
        }
        topFragment = topEntryName.equals(entryName);
        return topFragment;
    }

    /**
     * Always flips backward with showFragment false and no fragment, so FragmentSwitchRunnable
     * pops the back stack in the middle of the flip instead of adding a fragment.
     */
    public void backRotateFragment(boolean forward) {
        startRotateRunnable(false, false, null);
    }

    /**
     * popBackStack is queued and runs later on the main thread, so the top fragment is still
     * present when this returns; backToFragmentImmediate pops at once.
     */
    public void backToFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * If a fragment is found under the class-name tag, the entries above the back-stack entry of
     * that name are popped. Otherwise the whole back stack is cleared, and a remaining fragment of
     * that class is reused or a new one is built. That fragment then replaces the main container
     * without a back-stack entry, so it becomes the root.
     */
    public void backToFragment(Class<? extends Fragment> fragmentClass) {
        Fragment myFragment = null;
        String tag = fragmentClass.getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // Flag 0 rather than POP_BACK_STACK_INCLUSIVE keeps the named entry on top.
            fragmentManager.popBackStack(tag, 0);
        } else {
            try {
                boolean bResult = true;
                // popBackStackImmediate returns false once nothing is left to pop, which ends the
                // loop with an empty back stack.
                while (bResult) {
                    bResult = fragmentManager.popBackStackImmediate();
                }
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                if (fragments != null && fragments.size() > 0) {
                    Iterator<Fragment> iterator = fragments.iterator();
                    while (iterator.hasNext()) {
                        Fragment fragment = iterator.next();
                        // compareTo equal to 0 means an exact class-name match, so subclasses do
                        // not match.
                        if (fragment != null && fragment.getClass().getName().compareTo(tag) == 0) {
                            myFragment = fragment;
                            break;
                        }
                    }
                }
                if (myFragment == null) {
                    // Needs an accessible no-argument constructor. If it throws, the catch below
                    // ends the method after the back stack has already been cleared.
                    myFragment = fragmentClass.newInstance();
                }
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.replace(ResourceUtils.getViewId("wepay_main_fragment_container"), myFragment);
                // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a
                // change may not be kept in the saved state.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception ignore) {
            }
        }
    }

    public void backToFragmentImmediate() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Returns false and shows the not-connected toast when WePayUtils.checkNetWork reports no
     * network.
     */
    public boolean checkNetWork() {
        boolean result = true;
        if (!WePayUtils.checkNetWork()) {
            WePayToast.makeText(getString(ResourceUtils.getStringId("wepay_error_net_unconnect"))).show();
            result = false;
        }
        return result;
    }

    /**
     * Undoes startDialogFragment by popping its back-stack entry and hiding the touch mask. The
     * pop is queued, so the mask hides before the fragment leaves.
     */
    public void closeDialogFirstFragment() {
        backToFragment();
        findViewById(ResourceUtils.getViewId("wepay_main_layout_dialog_mask")).setVisibility(View.GONE);
    }

    /**
     * Does nothing while finishing, when no dialog has been created yet, or when the dialog is not
     * showing.
     */
    public void dismissProgress() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is dismissed before super.finish because, once isFinishing is true,
     * dismissProgress no longer dismisses it.
     */
    @Override
    public void finish() {
        dismissProgress();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * mUIData is set before super.onCreate so that fragments restored during super.onCreate can
     * already read it. With saved state it comes from the bundle and createUIData is not called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mUIData = createUIData();
        } else {
            mUIData = (UIData) savedInstanceState.getSerializable(UIDATA);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the same saved value that onCreate already loaded from the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mUIData = ((UIData) savedInstanceState.getSerializable(UIDATA));
    }

    /**
     * Stores mUIData under UIDATA, the key that both onCreate and onRestoreInstanceState read.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(UIDATA, mUIData);
    }

    /**
     * Shows the dialog without changing its custom view. Returns false without showing anything
     * when there is no network.
     */
    private boolean showProgressDialog(String message, CancelListener mcancelListener, int type) {
        return showProgressDialogWithView(message, mcancelListener, type, null);
    }

    /**
     * Returns whether the network was available, which is also whether the dialog was shown. The
     * single dialog is never cancelled by touches outside it.
     */
    private boolean showProgressDialogWithView(String message, CancelListener mcancelListener, int type, View view) {
        boolean isNetConnect = true;
        isNetConnect = WePayUtils.checkNetWork();
        if (!isNetConnect) {
            WePayToast.makeText(getString(ResourceUtils.getStringId("wepay_error_net_unconnect"))).show();
            return isNetConnect;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog2(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A null view leaves any custom view from an earlier call in place.
        if (view != null) {
            progressDialog.setCustomView(view);
        }

        // Back can cancel the dialog only when a listener is given or type is nonzero. For
        // example, showNetProgress(message) passes null and 0, so it cannot be cancelled, while
        // showNetProgress(message, listener) passes 1.
        progressDialog.setCancelable(mcancelListener != null || type != 0);// 设置对话框是否可以关闭
        // A fresh CancelHandler is set on every show, carrying this call's listener and type.
        progressDialog.setOnCancelListener(new CancelHandler(this, mcancelListener, type));
        // A null or empty message falls back to the wepay_common_loading string.
        progressDialog.setMessage(TextUtils.isEmpty(message) ? getString(ResourceUtils
                .getStringId("wepay_common_loading")) : message);
        progressDialog.show();
        return isNetConnect;
    }

    /**
     * Discards the network result that the other overloads return; type 0 with no listener makes
     * the dialog non-cancelable.
     */
    public void showNetProgress(String message, View view) {
        showProgressDialogWithView(message, null, 0, view);
    }

    public boolean showNetProgress(String message) {
        return showProgressDialog(message, null, 0);
    }

    public boolean showNetProgress(String message, CancelListener mcancelListener) {
        return showProgressDialog(message, mcancelListener, 1);
    }

    /**
     * Lets the caller choose the type; type 0 with a null listener is the only non-cancelable
     * combination.
     */
    public boolean showNetProgress(String message, CancelListener mcancelListener, int type) {
        return showProgressDialog(message, mcancelListener, type);
    }

    /**
     * Shows the mask and the dialog container, puts the fragment in the dialog container and
     * records a back-stack entry named after its class, so Back or closeDialogFirstFragment
     * removes it again.
     */
    public void startDialogFragment(Fragment fragment) {
        findViewById(ResourceUtils.getViewId("wepay_main_layout_dialog_mask")).setVisibility(View.VISIBLE);
        findViewById(ResourceUtils.getViewId("wepay_main_layout_dialog_mask")).setOnTouchListener(new TouchBlockListener(this));
        findViewById(ResourceUtils.getViewId("wepay_main_fragment_dialog_container")).setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.replace(ResourceUtils.getViewId("wepay_main_fragment_dialog_container"), fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides the soft keyboard first, but only when a view has focus, because that view supplies
     * the window token. Then it fades the fragment into the main container as a back-stack entry.
     */
    public void startFadeInOutFragment(Fragment fragment) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.replace(ResourceUtils.getViewId("wepay_main_fragment_container"), fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaces the main container without a back-stack entry, so Back cannot return to what was
     * there before.
     */
    public void startFirstFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.replace(ResourceUtils.getViewId("wepay_main_fragment_container"), fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void startFragment(Fragment fragment) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Animation resources are given in the order enter, exit, pop-enter, pop-exit; the last
        // two play when this entry is popped.
        fragmentTransaction.setCustomAnimations(ResourceUtils.getAnimId("wepay_push_right_in"), ResourceUtils.getAnimId("wepay_push_left_out"), ResourceUtils.getAnimId("wepay_push_left_in"), ResourceUtils.getAnimId("wepay_push_right_out"));
        fragmentTransaction.replace(ResourceUtils.getViewId("wepay_main_fragment_container"), fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Ignores a null fragment; otherwise it flips in the given direction and adds the fragment at
     * mid-flip.
     */
    public void startRotateFragment(boolean forward, Fragment fragment) {
        if (fragment != null)
            startRotateRunnable(forward, true, fragment);
    }

    /**
     * Pivots on the centre of wepay_main_fragment_parent: a 720 x 1280 container gives centerX 360
     * and centerY 640. A container not yet laid out has size 0, so the pivot is 0, 0. The listener
     * receives everything the swap and the second half need.
     */
    public void startRotateRunnable(boolean forward, boolean showFragment, Fragment fragment) {
        ViewGroup container = (ViewGroup) findViewById(ResourceUtils.getViewId("wepay_main_fragment_parent"));
        float centerX = container.getWidth() / 2.0F;
        float centerY = container.getHeight() / 2.0F;
        FlipAnimation rotateAnimation = createRotateAnimation(true, forward, centerX, centerY);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setAnimationListener(new RotateAnimationListener(this, container, showFragment, fragment, forward, centerX, centerY));
        container.startAnimation(rotateAnimation);
    }
}
