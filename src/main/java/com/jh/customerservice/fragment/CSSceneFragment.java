/*
 * Shows the app's customer-service scenes in a list and opens the service chat for a tapped scene.
 * onCreate subscribes to the scene-changed event and starts a scene fetch. onCreateView builds the
 * list, then initData reads scenes from SceneDBHelper, and each scene-changed event reruns
 * initData so the list follows the database. Tapping a scene and showing the fragment both check
 * login first, sending users who are not logged in to the login screen. The subscription is
 * removed in onDestroy.
 */
package com.jh.customerservice.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccess;
import com.jh.common.login.LoginActivity;
import com.jh.customerservice.adapter.CustomerNPCSceneAdapter;
import com.jh.customerservice.interfaces.CSManager;
import com.jh.customerservice.view.AlertView;
import com.jh.customerservicecomponentinterface.ICSSceneFragment;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.db.model.SceneDTO;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.task.GetSceneTask;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class CSSceneFragment extends Fragment implements ICSSceneFragment {

    /**
     * Wraps the scenes list, which initView creates once and initData refills in place, so the
     * adapter keeps seeing the same list object.
     */
    private CustomerNPCSceneAdapter adapter;

    private LinearLayout loading_faild;
    private View csView;
    private ListView mLvSceneList;
    private List<SceneDTO> scenes;
    private List<SceneDTO> sceneList;
    private SceneDBHelper sceneDBHelper;
    private String sceneAppId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy with the same evts and handler pair, so the
        // fragment stops receiving events once it is destroyed.
        EventHandler.addEventHandler(evts, handler);
        GetSceneTask.getScenes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        csView = View.inflate(getActivity(), R.layout.cs_customer_service_scene_fragment, null);
        // initView must run first: initData fills scenes and uses the adapter, list view and
        // loading view that initView creates.
        initView();
        initData();
        return csView;
    }

    /**
     * 初始化视图
     */
    private void initView() {

        loading_faild = (LinearLayout) csView.findViewById(R.id.custom_content_loading_faild);
        mLvSceneList = (ListView) csView.findViewById(R.id.lv_scene_list);
        scenes = new ArrayList<SceneDTO>();
        adapter = new CustomerNPCSceneAdapter(getActivity(), scenes);
        mLvSceneList.setAdapter(adapter);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        sceneDBHelper = SceneDBHelper.getInstance();
        List<SceneDTO> allScenes = sceneDBHelper.getAllScenes(AppSystem.getInstance().getAppId());
        // When the database returns null or nothing, scenes keeps whatever it held before, so a
        // refresh only replaces the list when there is data; what is shown is whatever
        // updateListView returns for the loaded scenes.
        if (allScenes != null && allScenes.size() > 0) {
            scenes.clear();
            scenes.addAll(adapter.updateListView(allScenes));
        }
        // An empty list shows the failure view and hides the list; any entry does the reverse.
        if (null != scenes && scenes.size() != 0) {
            loading_faild.setVisibility(View.INVISIBLE);
            mLvSceneList.setVisibility(View.VISIBLE);
        } else {
            loading_faild.setVisibility(View.VISIBLE);
            mLvSceneList.setVisibility(View.GONE);
        }
        mLvSceneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ILoginService.getIntance().isUserLogin()) {
                    // position indexes scenes, the same list the adapter holds, so the clicked
                    // row's scene type and the current app id are what get passed on.
                    SceneDTO sceneDTO = scenes.get(position);
                    adapter.notifyDataSetChanged();
                    CSManager.getInstance().startServiceActivity(getActivity(), AppSystem.getInstance().getAppId(), sceneDTO.getSceneType());
                } else {
                    showLoginDialog("请登录后进入客服", getActivity());
                }

            }
        });
    }

    /**
     * 展示登录对话框
     *
     * @param message
     * @param mContext
     */
    private void showLoginDialog(String message, final Context mContext) {
        // Confirming closes every activity tracked by ContactActivityManager before opening login;
        // touching outside the dialog dismisses it.
        AlertView alertView = new AlertView(mContext);
        alertView.setTitle("提示");
        alertView.setContent(message);
        alertView.setCanceledOnTouchOutside(true);
        alertView.setOkText("登录");
        alertView.setOnConfirmListener(new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ContactActivityManager.finishAll();
                LoginActivity.startLogin(mContext);

            }
        });
        alertView.show();
    }

    private EventHandler.Event[] evts = {
            // 客服角色
            EventHandler.Event.onCustomerServiceSceneChanged};

    private EventHandler handler = new EventHandler() {

        @Override
        public void onCustomerServiceSceneChanged(Object... obj) {
            // Any scene change rereads scenes from the database through refreshView.
            refreshView();
        }
    };

    public void refreshView() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHandler.removeEventHandler(evts, handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the notification held by NotificationUtilAdviews is
        // cancelled.
        NotificationUtilAdviews.getInstance().cancelNotification();
    }

    @Override
    public void onHiddenChanged(boolean isFrag) {
        // isFrag is false when the fragment becomes visible; the host activity must implement
        // IActivityLayout, or the cast fails.
        if (!isFrag) {
            ((IActivityLayout) getActivity()).addActivityView(null);
            if (!ILoginService.getIntance().isUserLogin()) {
                ContactActivityManager.finishAll();
                // After a successful login the refresh is posted to the UI thread because it
                // touches views; the early return skips super.onHiddenChanged on this path.
                LoginActivity.startLoginForResult(getActivity(), 0, new ILoginSuccess() {

                    @Override
                    public void success() {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                refreshView();
                            }
                        });
                    }
                });
                return;
            }
        }
        super.onHiddenChanged(isFrag);
    }

}
