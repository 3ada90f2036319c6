package com.jh.contactfriendshellcomponent.impl.externalInterfaceImpl;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponentinterface.ICFManager;
import com.jh.contactfriendcomponentinterface.IaddView;
import com.jh.contactfriendshellcomponent.view.HeaderView;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.view.AlertView;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class AddViewImpl implements IaddView {

    /**
     * Log tag for the error messages written when a chat-platform row is skipped.
     */
    private String TAG = "com.jh.contactfriendshellcomponent.impl.externalInterfaceImpl.AddViewImpl";
    /**
     * Set once in the constructor and read by the chat-platform paths, which add their rows only
     * when it is true.
     */
    private boolean isOrg;

    /**
     * The flag is fixed for the life of the instance, so the same object always gates the
     * chat-platform rows the same way.
     */
    public AddViewImpl(boolean isOrg) {
        this.isOrg = isOrg;
    }

    /**
     * 显示登陆弹窗
     *
     * @param mContext
     * @param message
     */
    private void showLoginDialog(final Context mContext, String message) {
        // Builds a one-button prompt that takes the user to login; message is the row-specific
        // text and the title and button text are fixed.
        AlertView alertView = new AlertView(mContext);
        alertView.setTitle("提示");
        alertView.setContent(message);
        // Touching outside the dialog dismisses it without logging in.
        alertView.setCanceledOnTouchOutside(true);
        alertView.setOkText("登录");
        alertView.setOnConfirmListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the activities tracked by ContactActivityManager before launching login,
                // so the user comes back to a fresh stack rather than to these screens.
                ContactActivityManager.finishAll();
                LoginActivity.startLogin(mContext);
            }
        });
        alertView.show();
    }

    /**
     * Adds rows in the order friend items, group, chat-platform items, customer service, and on a
     * ListView earlier headers sit above later ones. A null list view is ignored and nothing is
     * built.
     */
    @Override
    public void addView(ListView view) {
        if (view == null) {
            return;
        }
        // The getters return an empty list when their component is absent, so an absent feature
        // just contributes no rows.
        List<ViewHolder> views = new ArrayList<>();
        views.addAll(getFriendItem(view.getContext()));
        views.addAll(getGroupItem(view.getContext()));
        views.addAll(getChatplatItem(view.getContext()));
        views.addAll(getCustomserviceItem(view.getContext()));
        if (views.size() > 0) {
            for (ViewHolder viewHolder : views) {
                // Inflating with a null parent drops the root layout params of the item layout;
                // the ListView gives header views its own params when they are added.
                View mView = LayoutInflater.from(view.getContext()).inflate(R.layout.contact_friend_shell_view_item, null);
                HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
                TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
                hvHeader.setImageResId(viewHolder.headId);
                View lineView=mView.findViewById(R.id.line);
                // The divider inside the row stays hidden in the ListView form, unlike the
                // LinearLayout form below.
                lineView.setVisibility(View.GONE);
                // Clears the header background so the icon shows on the row's own background.
                hvHeader.setBackgroundColor(view.getContext().getResources().getColor(R.color.transparent));
                tvAddFriend.setText(viewHolder.showText);
                // The listener comes from the descriptor, so the login check and the target action
                // were fixed when the get*Item method ran.
                mView.setOnClickListener(viewHolder.clickListener);
                // Each row becomes a separate ListView header. On older Android releases headers
                // must be added before setAdapter, so call order matters to callers.
                view.addHeaderView(mView);
            }
        }
    }

    /**
     * Unlike the ListView form, this skips the friend items. It returns true only if at least one
     * row was added. Example: no group component, chat platform present but isOrg false, and
     * customer service present gives one row and true. A null layout returns false with nothing
     * built.
     */
    public boolean addView(LinearLayout linearLayout) {
        boolean addSuccess = false;
        if (linearLayout == null) {
            return addSuccess;
        }
        List<ViewHolder> views = new ArrayList<>();
        views.addAll(getGroupItem(linearLayout.getContext()));
        views.addAll(getChatplatItem(linearLayout.getContext()));
        views.addAll(getCustomserviceItem(linearLayout.getContext()));

        if (views.size() > 0) {
            addSuccess = true;
            for (ViewHolder viewHolder : views) {
                View mView = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.contact_friend_shell_view_item, null);
                HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
                TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
                hvHeader.setImageResId(viewHolder.headId);
                View lineView=mView.findViewById(R.id.line);
                // In the LinearLayout form each row shows its divider line, since the rows stack
                // as plain children without ListView dividers.
                lineView.setVisibility(View.VISIBLE);
                hvHeader.setBackgroundColor(linearLayout.getContext().getResources().getColor(R.color.transparent));
                tvAddFriend.setText(viewHolder.showText);
                mView.setOnClickListener(viewHolder.clickListener);
                linearLayout.addView(mView);
            }
        }
        return addSuccess;
    }


    /**
     * 添加头部
     *
     * @param mSortListView
     * @param context
     */
    private void addFriendsHeadView(ListView mSortListView, final Context context) {
        // Delegates to createItem, which adds both the add-friend row and the mass-send row.
        createItem(mSortListView, context);
    }

    /**
     * 创建子项
     *
     * @param mSortListView
     * @param context
     */
    private void createItem(ListView mSortListView, final Context context) {
        // Builds the add-friend header row and then a mass-send row, attaching both only when the
        // friend component is found.
        View mView = LayoutInflater.from(context).inflate(
                R.layout.contact_friend_shell_view_item, null);
        HeaderView hvHeader = (HeaderView) mView
                .findViewById(R.id.header_view);
        TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
        hvHeader.setImageResId(R.drawable.contact_friend_shell_add_friend);
        View lineView=mView.findViewById(R.id.line);
        lineView.setVisibility(View.GONE);
        hvHeader.setBackgroundColor(context.getResources().getColor(
                R.color.transparent));
        tvAddFriend.setText("添加好友");
        // Looked up once while building; the listener captures this reference, so a component that
        // appears later is not seen by this row.
        final ICFManager icfm = (ICFManager) ImplerControl
                .getInstance()
                .getImpl("ContactFriendComponent", "ICFManager",
                        null);
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login is checked at click time, so a user who logs in after the row was built
                // can use it without rebuilding.
                if (ILoginService.getIntance().isUserLogin()) {
                    if (icfm != null) {
                        icfm.addFriend(context);
                    }
                } else {
                    showLoginDialog(context, "请登录后添加好友");
                }


            }
        });
        // Both rows here depend only on the friend component, whereas getFriendItem also shows
        // mass send when the chat platform exists.
        if (icfm != null) {
            mSortListView.addHeaderView(mView);
        }

        final View multiSendView = LayoutInflater.from(context).inflate(R.layout.contact_friend_shell_view_item, null);
        HeaderView headview = (HeaderView) multiSendView.findViewById(R.id.header_view);
        TextView tv_text = (TextView) multiSendView.findViewById(R.id.item_name);
        headview.setImageResId(R.drawable.mutisend);
        View multiSendLineView=multiSendView.findViewById(R.id.line);
        multiSendLineView.setVisibility(View.GONE);
        headview.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tv_text.setText("群发助手");
        multiSendView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ILoginService.getIntance().isUserLogin()) {
                    int isOrgUser = 0;
                    // Identity value 2 sets isOrgUser to 1 in the URL; any other value leaves it
                    // 0.
                    if (LoginAPPTypeManager.getInstance().getUserIdentitySync() == 2) {
                        isOrgUser = 1;
                    }
                    // The URL is the configured SNSAddress base plus a fixed proxy path, type=1,
                    // the computed isOrgUser flag and a jhParams placeholder list passed through
                    // unchanged to the web view. The page title is the same label as the row.
                    JHWebViewData jHWebViewData = new JHWebViewData(AddressConfig.getInstance().getAddress("SNSAddress")
                            + "proxy/index?type=1&isOrgUser=" + isOrgUser + "&jhParams=[userId|sessionId|appId|changeOrg|orgId]", "群发助手") ;
                    JHWebReflection.startJHWebview(context, jHWebViewData);
                } else {
                    showLoginDialog(context, "请登录后使用");
                }
            }
        });
        if (icfm != null) {
            mSortListView.addHeaderView(multiSendView);
        }
    }

    /**
     * Returns zero to two descriptors. Add friend needs the friend component. Mass send needs
     * either that component or Components.hasChtaplatform(). Example: friend component null and
     * chat platform present gives a one-item list holding only the mass-send row.
     */
    public List<ViewHolder> getFriendItem(Context context) {
        // Resolved when the list is built and captured by the add-friend listener below.
        final ICFManager icfm = (ICFManager) ImplerControl
                .getInstance()
                .getImpl("ContactFriendComponent", "ICFManager",
                        null);
        final Context mContext = context;

        List<ViewHolder> views = new ArrayList<>();

        ViewHolder holder = new ViewHolder();
        holder.headId = R.drawable.contact_friend_shell_add_friend;
        holder.showText = "添加好友";
        holder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login prompt whether or not the component exists. A
                // logged-in user with no component gets no action, though that case does not reach
                // the list because of the check below.
                if (ILoginService.getIntance().isUserLogin()) {
                    if (icfm != null) {
                        icfm.addFriend(mContext);
                    }
                } else {
                    showLoginDialog(mContext, "请登录后添加好友");
                }
            }
        };
        if (icfm != null) {
            views.add(holder);
        }

        ViewHolder multiSendHolder = new ViewHolder();
        multiSendHolder.headId = R.drawable.mutisend;
        multiSendHolder.showText = "群发助手";
        multiSendHolder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate and URL construction as the ListView mass-send row in
                // createItem.
                if (ILoginService.getIntance().isUserLogin()) {
                    int isOrgUser = 0;
                    if (LoginAPPTypeManager.getInstance().getUserIdentitySync() == 2) {
                        isOrgUser = 1;
                    }
                    JHWebViewData jHWebViewData = new JHWebViewData(AddressConfig.getInstance().getAddress("SNSAddress")
                            + "proxy/index?type=1&isOrgUser=" + isOrgUser + "&jhParams=[userId|sessionId|appId|changeOrg|orgId]", "群发助手") ;
                    JHWebReflection.startJHWebview(mContext, jHWebViewData);
                } else {
                    showLoginDialog(mContext, "请登录后使用");
                }
            }
        };
        // Mass send is the only friend item that can appear without the friend component.
        if (icfm != null || Components.hasChtaplatform()) {
            views.add(multiSendHolder);
        }
        return views;
    }

    /**
     * Returns a single group descriptor when the contactGroup implementation is found, otherwise
     * an empty list.
     */
    public List<ViewHolder> getGroupItem(Context context) {
        final IGroupManager mGroupManager = (IGroupManager) ImplerControl.getInstance().getImpl("contactGroup",
                "IGroupManager", null);
        final Context mContext = context;

        List<ViewHolder> views = new ArrayList<>();
        if (mGroupManager != null) {
            ViewHolder holder = new ViewHolder();
            // Logged-in users open the group web activity through the captured manager; others get
            // the login prompt with a group-specific message.
            holder.clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ILoginService.getIntance().isUserLogin()) {
                        if (mGroupManager != null) {
                            mGroupManager.startGroupWebActivity(mContext);
                        }
                    } else {
                        showLoginDialog(mContext, "请登录后打开群组");
                    }
                }
            };
            holder.headId = R.drawable.contact_friend_shell_group_chat;
            holder.showText = "群组";
            views.add(holder);
        }
        return views;
    }

    /**
     * 群组
     */
    private void addGroupChatView(ListView mSortListView, final Context context) {

        // createGroupChatView always builds the view, and the ListView header is added only if the
        // returned manager is non-null. Passing false hides the row's divider.
        Object[] obj = createGroupChatView(context, false);
        View mView = (View) obj[0];
        IGroupManager mGroupManager = (IGroupManager) obj[1];
        if (mGroupManager != null) {
            mSortListView.addHeaderView(mView);
        }
    }

    /**
     * 群组
     */
    private boolean addGroupChatView(LinearLayout linearLayout, final Context context) {
        // Same as the ListView form but shows the divider, and reports whether the row was
        // attached so callers can tell if anything appeared.
        Object[] obj = createGroupChatView(context, true);
        View mView = (View) obj[0];
        IGroupManager mGroupManager = (IGroupManager) obj[1];
        if (mGroupManager != null) {
            linearLayout.addView(mView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a two-element array: index 0 is the inflated row and index 1 is the IGroupManager
     * lookup, which may be null. display controls only the divider visibility. Callers cast by
     * index, so the order must stay the same.
     */
    private Object[] createGroupChatView(final Context context, boolean display) {
        View mView = LayoutInflater.from(context).inflate(
                R.layout.contact_friend_shell_view_item, null);
        HeaderView hvHeader = (HeaderView) mView
                .findViewById(R.id.header_view);
        TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
        hvHeader.setImageResId(R.drawable.contact_friend_shell_group_chat);
        View lineView=mView.findViewById(R.id.line);
        if(display){
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
        hvHeader.setBackgroundColor(context.getResources().getColor(
                R.color.transparent));
        tvAddFriend.setText("群组");
        // The lookup happens while building, and the same reference is both captured by the
        // listener and returned to the caller.
        final IGroupManager mGroupManager = (IGroupManager) ImplerControl
                .getInstance().getImpl("contactGroup", "IGroupManager", null);
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ILoginService.getIntance().isUserLogin()) {
                    if (mGroupManager != null) {
                        mGroupManager.startGroupWebActivity(context);
                    }
                } else {
                    showLoginDialog(context, "请登录后打开群组");
                }
            }
        });
        return new Object[]{mView, mGroupManager};
    }

    /**
     * 工作讨论组
     *
     * @param mSortListView
     */
    private void addDiscussionGroupView(ListView mSortListView,
                                        final Context context) {

        // Builds the discussion-group row without a divider and adds it only when the chat
        // platform exists and isOrg is true.
        Object[] obj = createDiscussionGroupView(context, false);

        View mView = (View) obj[0];

        IInterface chatPlatform = (IInterface) obj[1];
        if (chatPlatform != null && isOrg) {
            mSortListView.addHeaderView(mView);
        } else {
            // The component check comes first, so when both conditions fail only the
            // missing-component message is logged.
            if (chatPlatform == null) {
                Log.e(TAG, "没有打微信组件！！！！！");
            } else if (!isOrg) {
                Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
            }
        }
    }

    /**
     * Returns two descriptors, discussion group then organization structure, only when the chat
     * platform is found and isOrg is true, otherwise an empty list. Both share that single gate.
     */
    public List<ViewHolder> getChatplatItem(Context context) {
        final IInterface chatPlatform = (IInterface) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
                "IInterface", null);
        final Context mContext = context;
        List<ViewHolder> views = new ArrayList<>();
        if (chatPlatform != null && isOrg) {
            ViewHolder holder = new ViewHolder();
            holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ILoginService.getIntance().isUserLogin()) {
                        // Uses the chat platform reference captured when the list was built.
                        if (chatPlatform != null) {
                            chatPlatform.openDiscussionGroup(mContext);
                        }
                    } else {
                        showLoginDialog(mContext, "请登录后打开讨论组");
                    }
                }
            };
            holder.headId = R.drawable.contact_friend_shell_discussion_group;
            holder.showText = "工作讨论组";
            views.add(holder);

            ViewHolder organizationHolder = new ViewHolder();
            organizationHolder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener looks the chat platform up again at click time instead of
                    // using the captured reference, which it shadows under the same name.
                    final IInterface chatPlatform = (IInterface) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
                            "IInterface", null);
                    if (ILoginService.getIntance().isUserLogin()) {
                        if (chatPlatform != null) {
                            chatPlatform.openOrganizationList(mContext);
                        }
                    } else {
                        showLoginDialog(mContext, "请登录后打开组织结构");
                    }
                }
            };
            organizationHolder.headId = R.drawable.contact_friend_shell_organization_list;
            organizationHolder.showText = "组织结构";
            views.add(organizationHolder);
        }
        return views;
    }

    /**
     * Adds the divider-visible discussion row and returns true, or logs which condition failed and
     * returns false.
     */
    private boolean addDiscussionGroupView(LinearLayout linearLayout, final Context context) {
        Object[] obj = createDiscussionGroupView(context, true);
        View mView = (View) obj[0];
        IInterface chatPlatform = (IInterface) obj[1];
        if (chatPlatform != null && isOrg) {
            linearLayout.addView(mView);
        } else {
            if (chatPlatform == null) {
                Log.e(TAG, "没有打微信组件！！！！！");
            } else if (!isOrg) {
                Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
            }
            return false;
        }
        return true;
    }

    /**
     * Same shape as createGroupChatView. Index 1 holds the chat-platform lookup, and the caller
     * applies the isOrg check because this method does not read it.
     */
    private Object[] createDiscussionGroupView(final Context context, boolean display) {
        View mView = LayoutInflater.from(context).inflate(R.layout.contact_friend_shell_view_item, null);
        HeaderView hvHeader = (HeaderView) mView
                .findViewById(R.id.header_view);
        TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
        hvHeader.setImageResId(R.drawable.contact_friend_shell_discussion_group);
        View lineView=mView.findViewById(R.id.line);
        if(display){
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
        hvHeader.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tvAddFriend.setText("工作讨论组");
        final IInterface chatPlatform = (IInterface) ImplerControl
                .getInstance()
                .getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ILoginService.getIntance().isUserLogin()) {
                    if (chatPlatform != null) {
                        chatPlatform.openDiscussionGroup(context);
                    }
                } else {
                    showLoginDialog(context, "请登录后打开讨论组");
                }
            }
        });
        return new Object[]{mView, chatPlatform};
    }

    /**
     * 组织人员列表
     *
     * @param mSortListView
     */
    private void addlistOfPersonnelView(ListView mSortListView,
                                        final Context context) {
        Object[] obj = createlistOfPersonnelView(context,false);
        View mView = (View) obj[0];
        IInterface chatPlatform = (IInterface) obj[1];
        if (chatPlatform != null && isOrg) {
            mSortListView.addHeaderView(mView);
        } else {
            if (chatPlatform == null) {
                Log.e(TAG, "没有打微信组件！！！！！");
            } else if (!isOrg) {
                Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
            }
        }
    }

    private boolean addlistOfPersonnelView(LinearLayout linearLayout, final Context context) {
        Object[] obj = createlistOfPersonnelView(context,true);
        View mView = (View) obj[0];
        IInterface chatPlatform = (IInterface) obj[1];
        if (chatPlatform != null && isOrg) {
            linearLayout.addView(mView);
        } else {
            if (chatPlatform == null) {
                Log.e(TAG, "没有打微信组件！！！！！");
            } else if (!isOrg) {
                Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
            }
            return false;
        }
        return true;
    }

    private Object[] createlistOfPersonnelView(final Context context,boolean display) {
        View mView = LayoutInflater.from(context).inflate(R.layout.contact_friend_shell_view_item, null);
        HeaderView hvHeader = (HeaderView) mView
                .findViewById(R.id.header_view);
        TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
        hvHeader.setImageResId(R.drawable.contact_friend_shell_list_of_personnel);
        View lineView=mView.findViewById(R.id.line);
        if(display){
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
        hvHeader.setBackgroundColor(context.getResources().getColor(
                R.color.transparent));
        tvAddFriend.setText("组织人员列表");
        final IInterface chatPlatform = null;
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ILoginService.getIntance().isUserLogin()) {
                    if (chatPlatform != null) {
                        chatPlatform.openListOfPersonne(context);
                    }
                } else {
                    showLoginDialog(context, "请登录后打开组织人员列表");
                }
            }
        });
        return new Object[]{mView, chatPlatform};
    }

    /**
     * 组织结构
     *
     * @param mSortListView
     */
    private void addOrganizationListView(ListView mSortListView,
                                         final Context context) {
        // Organization-structure row for a ListView. It is added only when the chat platform
        // exists and isOrg is true; otherwise one log line explains why.
        Object[] obj = createOrganizationListView(context,false);
        View mView = (View) obj[0];
        IInterface chatPlatform = (IInterface) obj[1];
        if (chatPlatform != null && isOrg) {
            mSortListView.addHeaderView(mView);
        } else {
            if (chatPlatform == null) {
                Log.e(TAG, "没有打微信组件！！！！！");
            } else if (!isOrg) {
                Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
            }
        }
    }

    /**
     * Returns true only when the row was attached, with the same two conditions as the ListView
     * form.
     */
    private boolean addOrganizationListView(LinearLayout linearLayout, final Context context) {
        Object[] obj = createOrganizationListView(context,true);
        View mView = (View) obj[0];
        IInterface chatPlatform = (IInterface) obj[1];
        if (chatPlatform != null && isOrg) {
            linearLayout.addView(mView);
        } else {
            if (chatPlatform == null) {
                Log.e(TAG, "没有打微信组件！！！！！");
            } else if (!isOrg) {
                Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the organization-structure row. Its listener opens the organization list through the
     * chat platform captured here, and the lookup is also returned at index 1.
     */
    private Object[] createOrganizationListView(final Context context,boolean display) {
        View mView = LayoutInflater.from(context).inflate(
                R.layout.contact_friend_shell_view_item, null);
        HeaderView hvHeader = (HeaderView) mView
                .findViewById(R.id.header_view);
        TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
        hvHeader.setImageResId(R.drawable.contact_friend_shell_organization_list);
        View lineView=mView.findViewById(R.id.line);
        if(display){
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
        hvHeader.setBackgroundColor(context.getResources().getColor(
                R.color.transparent));
        tvAddFriend.setText("组织结构");
        final IInterface chatPlatform = (IInterface) ImplerControl
                .getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ILoginService.getIntance().isUserLogin()) {
                    if (chatPlatform != null) {
                        chatPlatform.openOrganizationList(context);
                    }
                } else {
                    showLoginDialog(context, "请登录后打开组织列表");
                }
            }
        });
        return new Object[]{mView, chatPlatform};
    }

    /**
     * 添加客服
     *
     * @param mSortListView
     */
    private void addCustomerServiceView(ListView mSortListView,
                                        final Context context) {
        // The customer-service row does not depend on isOrg; only the customerService lookup
        // decides whether the header is added.
        Object[] obj = createCustomerServiceView(context,false);
        View mView = (View) obj[0];
        ICSManager csManager = (ICSManager) obj[1];
        if (csManager != null) {
            mSortListView.addHeaderView(mView);
        }
    }

    /**
     * Returns one customer-service descriptor when the ICSManager implementation is found,
     * otherwise an empty list.
     */
    public List<ViewHolder> getCustomserviceItem(Context context) {
        final ICSManager csManager = (ICSManager) ImplerControl.getInstance().getImpl(
                "customerService", "ICSManager", null);
        final Context mContext = context;
        List<ViewHolder> views = new ArrayList<>();
        if (csManager != null) {
            ViewHolder holder = new ViewHolder();
            holder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users start the customer-service scene activity; others get the
                    // login prompt.
                    if (ILoginService.getIntance().isUserLogin()) {
                        if (csManager != null) {
                            csManager.startCSSceneActivity(mContext);
                        }
                    } else {
                        showLoginDialog(mContext, "请登录后打开客服");
                    }
                }
            };
            holder.headId = R.drawable.contact_friend_shell_customer_service;
            holder.showText = "客服";
            views.add(holder);
        }
        return views;
    }

    /**
     * Attaches the divider-visible row and returns true, or returns false without logging when the
     * component is absent.
     */
    private boolean addCustomerServiceView(LinearLayout linearLayout, final Context context) {
        Object[] obj = createCustomerServiceView(context,true);
        View mView = (View) obj[0];
        ICSManager csManager = (ICSManager) obj[1];
        if (csManager != null) {
            linearLayout.addView(mView);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns the row view at index 0 and the ICSManager lookup, possibly null, at index 1.
     * display only toggles the divider.
     */
    private Object[] createCustomerServiceView(final Context context,boolean display) {
        View mView = LayoutInflater.from(context).inflate(
                R.layout.contact_friend_shell_view_item, null);
        HeaderView hvHeader = (HeaderView) mView
                .findViewById(R.id.header_view);
        TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);
        hvHeader.setImageResId(R.drawable.contact_friend_shell_customer_service);
        View lineView=mView.findViewById(R.id.line);
        if(display){
            lineView.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
        }
        hvHeader.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        tvAddFriend.setText("客服");
        final ICSManager csManager = (ICSManager) ImplerControl.getInstance().getImpl(
                "customerService", "ICSManager", null);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ILoginService.getIntance().isUserLogin()) {
                    if (csManager != null) {
                        csManager.startCSSceneActivity(context);
                    }
                } else {
                    showLoginDialog(context, "请登录后打开客服");
                }
            }
        });
        return new Object[]{mView, csManager};
    }

    /**
     * Plain descriptor filled by the get*Item methods and turned into a view by the addView
     * overloads. headId is a drawable resource for HeaderView, showText is the row label, and
     * clickListener already contains the login check.
     */
    class ViewHolder {
        int headId;
        String showText;
        View.OnClickListener clickListener;
    }

}
