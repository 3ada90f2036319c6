/*
 * Edits one field of the current employee's company profile (signature, mobile, email or company
 * phone), chosen by the "where" intent extra, and saves it. onCreate reads that extra and the
 * stored EmployeeInfo. setViews then picks the title and starting value, and the title bar's save
 * button validates the trimmed input. If the input is valid, the network is up and the text
 * differs from the starting value, an UpDateUserOrgInfoTask runs on the shared executor. Only a
 * successful reply writes the value back into EmployeeInfo and closes the page. The soft keyboard
 * is opened after a short delay on start and hidden in finish.
 */
package com.jh.settingcomponent.usercenter.extensible.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.dialog.ProgressDialog;
import com.jh.settingcomponent.activity.SettingBaseActivity;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserOrgInfoReqDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdataUserInfoRes;
import com.jh.settingcomponent.usercenter.extensible.task.UpDateUserOrgInfoTask;
import com.jh.userinfo.EmployeeInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置企业信息：签名、邮箱、电话等页面
 */
public class SettingUserOrgInfoActivity extends SettingBaseActivity  {

	//设置员工名的action
    public  final static int SET_NAME = 3;
	//员工签名
    public  final static int SET_SIGNATURE = 4;
	//设置手机
    public  final static int SET_PHONE = 5;
	//设置邮箱
    public  final static int SET_EMAIL = 6;
	//设置企业电话
    public  final static int SET_BUSINESS_PHONE = 7;
    public static final int SET_HEADVIEW = 8;//设置头像
    //群组修改名称
    public static final int SET_GROUP_NAME = 9;

    public final static String NAME = "Name";
    //员工产生的签名
    public  final static String SIGNATURE = "Signature";
    //员工的手机
    public  final static String TELPHONE = "TelPhone";
    //员工的邮箱
    public  final static String EMAIL = "Email";
    //性別
    public  final static String GENDER = "Gender";
    //员工企业电话
    public  final static String COMPANYPHONE = "CompanyPhone";

    public static final String HEADERICON = "HeaderIcon";
	public static final String IMGZOOM = "imgzoom";
	public static final String SCREENCAPBITMAP = "ScreenCapBitmap";

    private String title;

	/**
	 * One of the SET_* constants, read from the "where" extra. It selects the title, the starting
	 * value, the validation rule, the request key and the EmployeeInfo setter written after a
	 * save.
	 */
	private int mWicth;
	private EditText nick;
	private EmployeeInfo employeeInfo;
	/**
	 * Starting value of the edited field. It is shown as the initial text and compared with the
	 * input so that an unchanged value closes the page without a request.
	 */
	private String mValue;
	private Bundle mBundle;
	/**
	 * Validation result of the latest save click, written by the click handler or by isConform and
	 * read right after in the same click.
	 */
	private boolean isMatched;
	//返回是否已经保存到本地并提交到服务器 true-已经保存,false-未保存
    private boolean isOK;
    /**
     * Root layout, used only for its window token when hiding the keyboard in finish.
     */
    private View root;
    /**
     * Stays null when no EmployeeInfo is stored, and is sent as-is in the update request.
     */
    private String employeeId;
    //相机
    public final static int CAMERA = 1;
    //相册
    public final static int ALBUM = 2;
    //显示键盘前的延迟时间
    private static final int WAIT_TIME = 100;
    //线程池
    protected ConcurrenceExcutor excutor;
    //等待对话框
    private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_nick);
		// The extras and the employee must be read before initViews, because setViews uses mWicth
		// and employeeInfo to fill title and mValue.
		mBundle = getIntent().getExtras();
        // 获得要设置的信息类型
        mWicth = mBundle.getInt("where");

        employeeInfo = UserInfoController.getDefault().getEmlopyee();
        if(employeeInfo != null){
            employeeId = employeeInfo.getEmployeeId();
        }

		initViews();

        //显示键盘
        showSystemKeyBoard(this);

	}

	/**
	 * 初始化参数
	 */
	private void initViews() {
		excutor = ConcurrenceExcutor.getInstance();
		View view = findViewById(R.id.activity_setting_nick_titlebar);
		nick = (EditText) findViewById(R.id.activity_setting_nick_text);
        //获取根布局的View,当activity finish的时候为了解决输入法无法关闭需要使用
        root = findViewById(R.id.activity_setting_nick_ll);
		// Must run before the title bar and hint are set, since it is what assigns title and
		// mValue.
		setViews();
		if (view != null) {
			initTitleBar(view);
		}
        if(title != null){
            nick.setHint("请输入您的" + title);
        }

        // A null mValue, for example with no stored employee or an unhandled type such as
        // SET_NAME, leaves the box empty.
        nick.setText(mValue);
		setEditTextCursorLocation(nick);
	}

    /**
     * 设置具体页面的参数
     */
	private void setViews() {
		// Without employee info, or for a type not listed here, title and mValue stay null, so no
		// title text or hint is set.
		if (employeeInfo != null) {
            switch (mWicth) {
                case SET_SIGNATURE:
                    title = "员工签名";
                    mValue = employeeInfo.getSignature();
                    break;
                case SET_PHONE:
                    title = "手机";
                    mValue = employeeInfo.getTelPhone();
                    break;
                case SET_EMAIL:
                    title = "邮箱";
                    mValue = employeeInfo.getEmail();
                    break;
                case SET_BUSINESS_PHONE:
                    title = "电话";
                    mValue = employeeInfo.getCompanyPhone();
                    break;
                default:
                    break;
            }
        }
	}

    /**
     * 设置头部操作栏
     * @param view
     */
	private void initTitleBar(View view) {
		//标题栏上的标题
		TextView titletv = (TextView) view.findViewById(R.id.include_nav_textview_title);
		//右边的按钮
		Button saveBtn = (Button) view.findViewById(R.id.include_nav_save_button_save);
		//左边的按钮
		Button leftBtn = (Button) view.findViewById(R.id.include_nav_save_button_return);
		saveBtn.setText(getString(R.string.save));
        if(title != null){
            titletv.setText(title);
        }
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                String value = nick.getText().toString().trim();
                //判断内容是否为空，或者是否符合格式
                if ("".equals(value)) {//当内容为空时
                    if(mWicth == SET_NAME){
                        isMatched = false;
                    }else{
                        isMatched = true;
                    }
                }else{
                    switch (mWicth) {
                        case SET_SIGNATURE:
                            isMatched = true;
                            break;
                        case SET_PHONE:
                            // Eleven digits starting 13, 14, 15, 17 or 18, for example 13812345678
                            // matches and 12812345678 does not.
                            String P_Rules = "^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$";
                            isConform(value, P_Rules);
                            break;
                        case SET_EMAIL:
                            String E_Rules = "^[a-z0-9A-Z](?:[_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                            isConform(value, E_Rules);
                            break;
                        case SET_BUSINESS_PHONE:
                            // One to twenty digits or hyphens, so 010-12345678 matches and a
                            // number with spaces does not.
                            String BP_Rules = "^[0-9-]{1,20}$";
                            isConform(value, BP_Rules);
                            break;
                        default:
                            break;
                    }
                }

                if(isMatched){
                    if(!NetUtils.isNetworkConnected(SettingUserOrgInfoActivity.this)){
                        showToast("网络连接失败，请稍候再试");
                    }else{

                            //更新服务器
                            UpDateUserOrgInfoReqDTO userInfoDTO = new UpDateUserOrgInfoReqDTO();
                            userInfoDTO.setEmployeeId(employeeId);
                            switch (mWicth){
                                case SET_SIGNATURE:
                                    userInfoDTO.setKey(SIGNATURE);
                                    break;
                                case SET_PHONE:
                                    userInfoDTO.setKey(TELPHONE);
                                    break;
                                case SET_EMAIL:
                                    userInfoDTO.setKey(EMAIL);
                                    break;
                                case SET_BUSINESS_PHONE:
                                    userInfoDTO.setKey(COMPANYPHONE);
                                    break;
                            }

                            //判断修改的内容是否与原值相同
                            if(!(mValue != null && mValue.equals(value))){
                                userInfoDTO.setValue(value);
                                // The dialog must exist before the task is queued, since both
                                // callbacks dismiss it.
                                showWaitingDialog();
                                UpDateUserOrgInfoTask mUpdateTask = new UpDateUserOrgInfoTask(new IResult() {
                                    @Override
                                    public void success(Object object) {
                                        dialog.dismiss();
                                        // A reply counts as saved only when it is non-null and its
                                        // isIsSuccess flag is true. Otherwise the page stays open
                                        // for another try.
                                        if (object == null || !((UpdataUserInfoRes) object).isIsSuccess()) {
                                            showToast("保存失败");
                                            return;
                                        }
                                        showToast("已保存");
                                        isOK = true;
                                        // The local copy is updated only after the server
                                        // confirms, so a failed save leaves EmployeeInfo
                                        // unchanged.
                                        saveReturnValue();
                                        finish();
                                    }

                                    @Override
                                    public void fail(Object object) {
                                        dialog.dismiss();
                                        showToast("保存失败");
                                    }
                                },userInfoDTO ,SettingUserOrgInfoActivity.this);
                                excutor.appendTask(mUpdateTask);
                            }else{
                                finish();
                            }
                    }
                }else{
                    showToast("您输入内容格式不正确");
                }
            }


		});
	}

    /**
     * 更新员工信息的正在加载的等待框
     */
    private void showWaitingDialog() {
        dialog = new ProgressDialog(this, getString(R.string.is_loading),true);
        dialog.setMessage("正在更新");
        dialog.show();
    }


	/**
	 * 重写finish方法，为了隐藏键盘
	 */
	@Override
	public void finish() {
		// The keyboard is hidden while the root view still has its window token, that is, before
		// the activity is torn down by super.finish.
		hideSystemKeyBoard(this, root);
		super.finish();
	}
	
	/**
	 * 隐藏系统键盘
	 * 
	 * @param mcontext
	 */
	public static void hideSystemKeyBoard(Context mcontext, View v) {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 显示系统键盘
	 * @param mcontext
	 */
	public static void showSystemKeyBoard(final Context mcontext) {
        final InputMethodManager imm = (InputMethodManager) mcontext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示键盘
        Timer timer = new Timer();
        // Toggles the keyboard WAIT_TIME (100 ms) later on the Timer's thread, giving the window
        // and the edit box time to appear first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A toggle shows the keyboard when it is hidden and hides it when it is shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },WAIT_TIME);
	}

	/**
	 * 判断输入内容是否符合规则
	 * @param value 输入的值
	 * @param rules 规则
	 * @return
	 */
	private  boolean isConform(String value, String rules){
        Pattern regex = Pattern.compile(rules);
        // matches() tests the whole string, so the patterns' ^ and $ anchors add no further limit.
        Matcher matcher = regex.matcher(value);
        // The click handler ignores the return value and reads this field instead.
        isMatched = matcher.matches();
        return isMatched;
	}

    /**
     * 设置返回值
     *
     */
    private void saveReturnValue() {
        // Re-reads the box, trimmed the same way as the submitted value, and writes it into the
        // field chosen by mWicth.
        String content = nick.getText().toString().trim();
        switch (mWicth) {
            case SET_SIGNATURE:
                employeeInfo.setSignature(content);
                break;
            case SET_PHONE:
                employeeInfo.setTelPhone(content);
                break;
            case SET_EMAIL:
                employeeInfo.setEmail(content);
                break;
            case SET_BUSINESS_PHONE:
                employeeInfo.setCompanyPhone(content);
                break;
        }
        // Persists the changed EmployeeInfo through the controller and notifies its listeners, so
        // other screens see the new value.
        UserInfoController.getDefault().saveEmpAndNotify(employeeInfo);


    }
}
