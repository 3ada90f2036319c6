/*
 * Shows the "my download" screen: a title bar whose left button closes the activity and whose
 * right button is hidden, above a container holding one DownloadFragment. The fragment is looked
 * up by its tag first, so an instance restored by the fragment manager is reattached rather than
 * added a second time.
 */
package com.ixririo.mystorys.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectFragmentActivity;
import com.ixririo.mystorys.fragment.DownloadFragment;
import com.pelmedor.commonlib.R;

/**
 * Function: 我的下载的主界面页面 <br/>
 */
public class MyDownloadActivity extends BaseCollectFragmentActivity implements View.OnClickListener {
    /**
     * 左上角按钮 <br/>
     */
    private LinearLayout topnav_left_area;
    /**
     * 右上角按钮<br/>
     */
    private LinearLayout topnav_right_area;
    /**
     * 标题<br/>
     */
    private TextView topnav_center_area_txt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.mydownloadlayout);

        // 初始化标题栏资源
        topnav_left_area = (LinearLayout) findViewById(R.id.topnav_left_area);
        topnav_right_area = (LinearLayout) findViewById(R.id.topnav_right_area);
        topnav_center_area_txt = (TextView) findViewById(R.id.topnav_center_area_txt);

        topnav_left_area.setOnClickListener(this);
        topnav_right_area.setOnClickListener(this);
        topnav_center_area_txt.setText(getString(R.string.tab_my_download));
        // The right area still has its click listener, but it is invisible, so it keeps its space
        // without being shown.
        topnav_right_area.setVisibility(View.INVISIBLE);
        // This uses the same tag that add() uses below, so a fragment restored after recreation is
        // found here and not stacked again in mydownload_content.
        Fragment downloadFragment = getSupportFragmentManager().findFragmentByTag("DownloadFragment");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (downloadFragment == null) {
            downloadFragment = Fragment.instantiate(this, DownloadFragment.class.getName());
            ft.add( R.id.mydownload_content, downloadFragment, "DownloadFragment");
        } else {
            ft.attach(downloadFragment);
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but in
        // that case the transaction can be lost on restore.
        ft.commitAllowingStateLoss();
        // 立即执行挂起的事务
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topnav_left_area) {
            // The left area acts as the back button.
            finish();
        } else if (v.getId() == R.id.topnav_right_area) {

        }
    }
}
