/*
 * Shows a profile header with the logged-in user's name, gender icon, signature and avatar above a
 * two-page pager that holds a comment fragment and a favourite fragment. The pager adapter creates
 * each fragment once, caches it in a field, and records the one it last returned in fg;
 * notifyDataSetChanged forwards refreshes to that fragment. The header is built lazily by the
 * public getHead, so the tab, edit and avatar views, and the onClick branches that compare against
 * them, only work after getHead has run. Logout runs as a task on a single executor and then opens
 * the login screen. exit drops fragment and avatar references and, when this is the only activity
 * in its task, opens the start page before finishing.
 */
package com.jh.news.news.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.DependencyManage.MyPersonalPagerReflction;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.com.view.ProgressDialog;
import com.jh.news.imageandtest.view.CircleImageView;
import com.jh.news.usercenter.model.ReturnUserDTO;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.StopSmoothViewPager;
import com.jh.news.v4.newui.CustomShared;
import com.jh.newspubliccomponent.plug_in.StartpagePlug_in;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 个人中心
 */
public class MyCommentAndFavouriteActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Request code checked in onActivityResult: a result with this code reloads the header, or
	 * restarts the screen when no user was ever loaded.
	 */
	private static final int REFRESHPERSONMAKE = 168;

	/**
	 * Created in onCreate before any click can reach logout, which queues its task here.
	 */
	private ConcurrenceExcutor concurrenceExcutor;
	private FavouriteFragment favouriteFragment;

	private CommentNewFragment commentNewFragment;
	private StopSmoothViewPager viewPager;
	/**
	 * Page picked from the header tabs: 0 for comments, 1 for favourites.
	 */
	private int creenIndex;

	/**
	 * Inflated on the first getHead call and reused by every later call.
	 */
	private View headView;

	/**
	 * Whichever fragment getItem returned most recently; this is the only fragment
	 * notifyDataSetChanged refreshes.
	 */
	private Fragment fg = null;

	/**
	 * All three header buttons stay null until getHead looks them up in headView.
	 */
	private Button my_comment_btn;
	private Button my_collect_btn;
	private Button my_comment_edit_btn;

	private CircleImageView user_Avatar;
	private TextView user_nickname;
	private ImageView user_gender;
	private TextView user_signature;
	private User user;
	/**
	 * Photo URL last loaded into the avatar by loadUserInfo.
	 */
	private String ImageUrl = "";

	private Button returnButton;
	private Button title_rightButton;
	private TextView title;
	private ProgressDialog logoutDialog;
    private MyFrament myFrament;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the layout is inflated with its
        // colours.
        initThem();
		setContentView(R.layout.commentandfavourite);

		// 标记处理消息，已经进入过 "我的评论收藏" 界面
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// Only when the network is available, the red-dot flag for the current user is
			// cleared; the key is "recommentsreddot" followed by the user id.
			CustomShared.getIntance(getApplicationContext()).saveBoolean(
					"recommentsreddot" + ContextDTO.getCurrentUserId() + "",
					false);
		}
		
		if(concurrenceExcutor != null) {
			concurrenceExcutor = null;
		}

		if(viewPager != null) {
			viewPager = null;
		}
		
		// The executor must exist before findViewById wires the logout button whose click queues
		// onto it.
		concurrenceExcutor = new ConcurrenceExcutor(1);
		viewPager = (StopSmoothViewPager) findViewById(R.id.vp);

		myFrament = new MyFrament(getSupportFragmentManager());
		viewPager.setAdapter(myFrament);
		// The screen always opens on the comment page.
		viewPager.setCurrentItem(0);

		// Runs after setContentView because it looks up the title-bar views; it also creates the
		// dialog that logout shows.
		findViewById();
	}

	private void findViewById() {
		title = (TextView) findViewById(R.id.include_nav_usercenter_title);
		title_rightButton = (Button) findViewById(R.id.include_nav_usercenter_exit);
		returnButton = (Button) findViewById(R.id.include_nav_usercenter_return);

		returnButton.setOnClickListener(this);
		title_rightButton.setOnClickListener(this);

		logoutDialog = new ProgressDialog(this);
		logoutDialog.setMessage("正在注销..");
	}
	
	/**
	 * Maps the stored theme index to a style: 0, 1 and any unknown value give red, 2 green, 3
	 * blue, 4 black.
	 */
	private void initThem() {
    	int themIndex = CommonUtils.getThemeIndex(this);
    	switch (themIndex) {
		case 0:
			setTheme(R.style.ThemeRed);
			break;
		case 1:
			setTheme(R.style.ThemeRed);
			break;
		case 2:
			setTheme(R.style.ThemeGreen);
			break;
		case 3:
			setTheme(R.style.ThemeBlue);
			break;
		case 4:
			setTheme(R.style.ThemeBlack);
			break;
		default:
			setTheme(R.style.ThemeRed);
			break;
		}
    }

	@Override
	public void onClick(View v) {
		// Views are compared by reference; the tab branches can only match after getHead has
		// assigned the buttons. The selected tab gets black text and the other white.
		if (v == my_comment_btn) {
			my_comment_btn.setTextColor(Color.BLACK);
			my_collect_btn.setTextColor(Color.WHITE);

			creenIndex = 0;
			// The second argument turns off smooth scrolling, so the pager jumps straight to the
			// page.
			viewPager.setCurrentItem(0, false);
		} else if (my_collect_btn == v) {
			my_comment_btn.setTextColor(Color.WHITE);
			my_collect_btn.setTextColor(Color.BLACK);

			creenIndex = 1;
			viewPager.setCurrentItem(1, false);
		}else if(returnButton == v){
		    exit();
		}else if(my_comment_edit_btn == v){
			// Looks up the settings component's implementation by name; when it is absent the
			// result is null and a toast is shown instead.
			ISettingInterface  iSettingInterface = (ISettingInterface) ImplerControl.getInstance().getImpl(SettingConstants.COMPONENTNAME, "ISettingInterface", null);
			if (iSettingInterface != null) {
				iSettingInterface.gotoPersonalInfo(MyCommentAndFavouriteActivity.this);
			}else {
				BaseToastV.getInstance(this).showToastShort("不支持此组件");
			} 
		}else if(title_rightButton == v){
			// The button stays disabled while the logout task runs, so repeated taps cannot queue
			// more tasks; the callback enables it again.
			title_rightButton.setEnabled(false);
            logoutDialog.show();
            logout(MyCommentAndFavouriteActivity.this, new DoAfterLogout() {
                @Override public void doAfterLogout() {
                    logoutDialog.dismiss();
                    title_rightButton.setEnabled(true);
                    Intent intent = new Intent();
                    intent.setClass(MyCommentAndFavouriteActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
		}
	}

    /**
     * Queues one task that clears the login tag, session and account, then closes the message
     * socket and logs in again anonymously. Exceptions from those last two calls are printed and
     * swallowed. Both success and fail run afterLogout, so the dialog is dismissed and the login
     * screen opened either way.
     */
    void logout(final Activity context, final DoAfterLogout afterLogout) {
        BaseTask logoutTask = new BaseTask() {

            @Override public void doTask() throws JHException {
                SharedPreferencesUtil.getInstance().saveLoginTag(false);
                SharedPreferencesUtil.getInstance().doClearSession();
                SharedPreferencesUtil.getInstance().doClearAccount();
                try {
                    SocketApi.getInstance(context).closeSocket();
                    ILoginService.getIntance()
                            .reAnonymousLogin(context, true,
                                    ILoginService.getIntance().getLoginUserId());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override public void success() {
                super.success();
                afterLogout.doAfterLogout();
            }

            // Here the callback runs before super.fail, while in success it runs after
            // super.success.
            @Override public void fail(String errorMessage) {
                afterLogout.doAfterLogout();
                super.fail(errorMessage);
            }
        };
        concurrenceExcutor.addTask(logoutTask);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-null user means the header was filled before, so only its data is reloaded.
		// Otherwise the screen is relaunched, or login is opened when logged out, and this
		// instance exits.
		if (REFRESHPERSONMAKE == requestCode) {
			if(user != null){
				loadUserInfo();
			} else{
				startMe();
				exit();
			}
		}
		
		// Every result, whatever its request code, is passed to each fragment that has been
		// created.
		if(favouriteFragment != null) {
			favouriteFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if(commentNewFragment != null) {
			commentNewFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens a fresh copy of this screen for a logged-in user and the login screen otherwise.
	 */
	private void startMe() {
		if (ILoginService.getIntance().isUserLogin()) {
			startActivity(new Intent(this, MyCommentAndFavouriteActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Releases the avatar bitmap and nulls the cached fragment references before leaving.
	 */
	private void exit() {
	       if (user_Avatar != null) {
	           user_Avatar.setImageBitmap(null);
	           user_Avatar = null;
	       }
	       if(null !=commentNewFragment ){
	    	   commentNewFragment = null;
	       }
	       if(null !=favouriteFragment ){
	    	   favouriteFragment = null;
	       }
	       if(null !=fg ){
	    	   fg = null;
	       }
	       // Asks for up to two running tasks; the first entry is the current task. With only this
	       // activity in it (numActivities of 1), the start page is launched so the user is not
	       // left outside the app.
	       List<ActivityManager.RunningTaskInfo> first = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
	                .getRunningTasks(2);
	        if (first == null || first.get(0).numActivities <= 1) {
	            Intent intent = new Intent();
	            // CLEAR_TOP brings an existing start activity to the front and removes activities
	            // above it, rather than stacking another copy.
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.setClass(MyCommentAndFavouriteActivity.this,StartpagePlug_in.getInstance().getStartActivity());
	            startActivity(intent);
	        }
	        finish();
	   }
	 

	// 获取头部
	public View getHead() {
		// Inflated once; the field-by-field null checks below make later calls reuse the same
		// views.
		if (headView == null) {
			headView = LayoutInflater.from(MyCommentAndFavouriteActivity.this)
					.inflate(R.layout.my_comment_list, null);
		}
		View viewheadImage = headView.findViewById(R.id.User_Avatar);
		if(null != viewheadImage){
			
			// The click listener is set again on every call and reads the user at click time, so
			// it uses the current profile data.
			viewheadImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					User user = NewsApplication.getUser();
					MyPersonalPagerReflction.gotoMyPager(
							MyCommentAndFavouriteActivity.this,
							ContextDTO.getCurrentUserId(), user
									.getReturnUserDTO().getUserName(),
							user.getReturnUserDTO().getPhoto(),
							user.getReturnUserDTO().getPersonalized(),
							AppSystem.getInstance().getAppId());
				}
			});
		}
		
		// Each header view is looked up and wired only on the first call, when its field is still
		// null.
		if (my_comment_btn == null) {
			my_comment_btn = (Button) headView.findViewById(R.id.my_comment_btn);
			my_comment_btn.setOnClickListener(this);
		}

		if (my_collect_btn == null) {
			my_collect_btn = (Button) headView.findViewById(R.id.my_collect_btn);
			my_collect_btn.setOnClickListener(this);
		}
		
		
		if (my_comment_edit_btn == null) {
			my_comment_edit_btn = (Button) headView.findViewById(R.id.my_comment_edit_btn);
			my_comment_edit_btn.setOnClickListener(this);
		}

		if (user_Avatar == null) {
			user_Avatar = (CircleImageView) headView.findViewById(R.id.User_Avatar);
		}

		if (user_nickname == null) {
			user_nickname = (TextView) headView.findViewById(R.id.user_nickname);
		}

		if (user_gender == null) {
			user_gender = (ImageView) headView.findViewById(R.id.user_gender);
		}

		if (user_signature == null) {
			user_signature = (TextView) headView
					.findViewById(R.id.user_signature);
		}

		// User info is loaded on the first call only; afterwards it is refreshed through
		// onActivityResult.
		if (user == null) {
			user = NewsApplication.getUser();
			loadUserInfo();
		}
		return headView;
	}

	/**
	 * Re-reads the user from NewsApplication each time and fills the header only when the
	 * nickname, gender and signature views exist, that is, after getHead.
	 */
	private void loadUserInfo() {
		user = NewsApplication.getUser();
		if (user != null) {
            if(user_nickname !=null && user_gender != null && user_signature != null) {
                ReturnUserDTO userdto = user.getReturnUserDTO();
                String name = userdto.getUserName();
                String sex = userdto.getSex();
                String signature = userdto.getPersonalized();
                // An empty or null name clears the text, so no stale name from an earlier load
                // remains.
                if (TextUtils.isEmpty(name)) {
                    user_nickname.setText("");
                } else {
                    user_nickname.setText(name);
                }
                // An empty sex value shows the male icon. Otherwise it is parsed as an integer:
                // "1" gives the female icon and any other number the male icon.
                if (TextUtils.isEmpty(sex)) {
                    user_gender.setBackgroundResource(R.drawable.male);
                } else {
                    if (Integer.parseInt(sex) == 1) {
                        user_gender.setBackgroundResource(R.drawable.female);
                    } else {
                        user_gender.setBackgroundResource(R.drawable.male);
                    }
                }
                if (TextUtils.isEmpty(signature)) {
                    user_signature.setText("");
                } else {
                    user_signature.setText(signature);
                }
                ImageUrl = NewsApplication.getUser().getReturnUserDTO().getPhoto();
                // Loads the photo into the avatar at 100 by 100, using the default head image as
                // the placeholder.
                ImageLoader.load(this, user_Avatar, NewsApplication.getUser().getReturnUserDTO().getPhoto(), R.drawable.userheaddefault, 100, 100);
                notifyDataSetChanged();
            }
		}
	}

	// 更新评论数目
	public void setCommentCount(int commentCount) {
		// Before getHead has built the header, the count is ignored.
		if (my_comment_btn != null) {
			my_comment_btn.setText("评论   " + commentCount);
			notifyDataSetChanged();
		}
	}

	// 更新收藏数目
	public void setFavourite(int myAllFavouriteNews) {

		// Negative counts are clamped, so -3 is shown as "收藏  0".
		int count = myAllFavouriteNews < 0 ? 0 : myAllFavouriteNews;
		my_collect_btn.setText("收藏  " + count);
		notifyDataSetChanged();

	}

	private void notifyDataSetChanged() {
		if (null != fg) {
			if (fg instanceof CommentNewFragment) {
				((CommentNewFragment) fg).notifyDataSetChanged();
			} else if (fg instanceof FavouriteFragment) {
				((FavouriteFragment) fg).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Two-page adapter. Position 0 gives the comment fragment and any other position the favourite
	 * fragment; each is created on first request and reused afterwards.
	 */
	class MyFrament extends FragmentPagerAdapter {

		public MyFrament(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				if (null == commentNewFragment) {
					commentNewFragment = new CommentNewFragment(
							MyCommentAndFavouriteActivity.this);
				}
				// fg is updated on every getItem call, so it follows the page most recently
				// created by the adapter.
				fg = commentNewFragment;
			} else {
				if (null == favouriteFragment) {
					favouriteFragment = new FavouriteFragment(
							MyCommentAndFavouriteActivity.this);
				}
				fg = favouriteFragment;
			}

			return fg;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits and is consumed only when the comment fragment exists and reports no dialog
		// showing. In every other case, including a null fragment, the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (commentNewFragment != null) {
				if (!commentNewFragment.getDialogIsShowing()) {
					exit();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent closes this instance and, through startMe, opens a fresh one or the login
		// screen.
		exit();
		startMe();
	}

	@Override
	protected void onDestroy() {
		// Drops the cached fragment references so they are not reused after destruction.
		if(null !=commentNewFragment ){
	    	   commentNewFragment = null;
	       }
	       if(null !=favouriteFragment ){
	    	   favouriteFragment = null;
	       }
		super.onDestroy();
	}

}
