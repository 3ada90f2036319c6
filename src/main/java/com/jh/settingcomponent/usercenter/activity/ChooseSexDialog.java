/*
 * Cancelable dialog for picking a sex: it marks the preselected option from the value passed in,
 * lets the user switch between the man and woman rows, and keeps the current choice in the sex
 * field. Callers read the choice through getSex inside the confirm listener they register.
 */
package com.jh.settingcomponent.usercenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmedor.commonlib.R;

/**
 * 
* <ul>
 * 类名：ChooseSexDialog
 * <li/>功能：选择性别弹窗</ul>
 */
public class ChooseSexDialog extends Dialog {
	/**
	 * Current choice. Right after construction it holds either the female string resource or the
	 * literal for man, never null, though setSex can later store any value.
	 */
	private String sex;
	private ImageView ivMan;
	private ImageView ivWoman;
	private RelativeLayout rlMan;
	private RelativeLayout rlWoman;
	private Context mContext;
	
	private Button btConfirm;
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public ChooseSexDialog(Context context,String sex) {
		super(context,R.style.process_dialog);
		// The layout must be set before init runs, because init looks up every view with
		// findViewById.
		setContentView(R.layout.choose_sex_dialog);
		mContext = context.getApplicationContext();
		this.sex=sex;
		init(context);
		setCancelable(true);
		
	}
	
	//初始化控件
	private void init(Context context){
		setCanceledOnTouchOutside(false);
		btConfirm = (Button)findViewById(R.id.choose_sex_dialog_confirm);
		ivMan = (ImageView)findViewById(R.id.choose_sex_dialog_man_image);
		ivWoman = (ImageView)findViewById(R.id.choose_sex_dialog_woman_image);
		String femaleSex = context.getString(R.string.sex_nv);
		// equals on a non-null string returns false for a null argument, so this block only throws
		// when the resource string is null. The catch then turns both nulls into empty strings so
		// the comparison below cannot throw.
		try {
			if(femaleSex.equals(sex)){
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(sex == null){
				sex = "";
			}
			if(femaleSex == null){
				femaleSex = "";
			}
		}
		// Any value other than the female string, including null or empty, falls back to man, so
		// one option is always marked.
		if(femaleSex.equals(sex)){
			ivMan.setBackgroundResource(R.drawable.choose_sex_no_selected);
			ivWoman.setBackgroundResource(R.drawable.choose_sex_selected);
			sex = femaleSex;
		}else{
			ivMan.setBackgroundResource(R.drawable.choose_sex_selected);
			ivWoman.setBackgroundResource(R.drawable.choose_sex_no_selected);
			sex = "男";
		}
		
		
		rlMan = (RelativeLayout)findViewById(R.id.choose_sex_dialog_man_rl);
		rlWoman = (RelativeLayout)findViewById(R.id.choose_sex_dialog_woman_rl);
		rlMan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivMan.setBackgroundResource(R.drawable.choose_sex_selected);
				ivWoman.setBackgroundResource(R.drawable.choose_sex_no_selected);
				setSex("男");
				
			}
		});
		rlWoman.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivMan.setBackgroundResource(R.drawable.choose_sex_no_selected);
				ivWoman.setBackgroundResource(R.drawable.choose_sex_selected);
				setSex("女");
				
			}
		});
	}

	//设置确定按键点击事件
	public void setConfirmOnClickListener(View.OnClickListener listener){
		// Without this call the confirm button does nothing, and nothing in this class dismisses
		// the dialog on confirm.
		btConfirm.setOnClickListener(listener);
	}
}
