/*
 * Stand-in for ActionBarSherlock 4.4's Watson, the FragmentActivity under SherlockFragmentActivity. The library's own
 * Watson reads FragmentActivity.mFragments as the FragmentManagerImpl of the support library it was built with; the
 * support-v4 served here (25.4.0) holds a FragmentController there, so the library's class throws NoSuchFieldError as
 * soon as a SherlockFragmentActivity's options menu is built. This one hands the Sherlock panel callbacks to the
 * activity's own Sherlock menu callbacks (the tree has no Sherlock fragments taking part in menus).
 */
package android.support.v4.app;

import android.view.View;
import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.ActionBarSherlock.OnMenuItemSelectedListener;
import com.actionbarsherlock.ActionBarSherlock.OnPreparePanelListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public abstract class Watson extends FragmentActivity
        implements OnCreatePanelMenuListener, OnPreparePanelListener, OnMenuItemSelectedListener {

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Fragments' option menus are never built, unlike the library's Watson, which adds each
        // menu-bearing fragment's.
        return featureId == Window.FEATURE_OPTIONS_PANEL && onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return featureId == Window.FEATURE_OPTIONS_PANEL && onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return featureId == Window.FEATURE_OPTIONS_PANEL && onOptionsItemSelected(item);
    }

    public abstract boolean onCreateOptionsMenu(Menu menu);

    public abstract boolean onPrepareOptionsMenu(Menu menu);

    public abstract boolean onOptionsItemSelected(MenuItem item);

    public abstract MenuInflater getSupportMenuInflater();
}
