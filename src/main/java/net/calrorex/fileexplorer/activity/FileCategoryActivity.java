/*
 * Hosts a category-browsing fragment on a screen with a back button and a confirm button. Selected
 * files arrive through confirm, which replaces the contents of selectFiles and shows the confirm
 * button only when at least one file is chosen. Pressing confirm passes that list to
 * ConfirmFilesManager and closes the screen. Back presses go to the fragment first, and the screen
 * closes only when the fragment does not consume them.
 */
package net.calrorex.fileexplorer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jh.fileexploreinterface.FileInfo;
import com.jh.fileexploreinterface.IConfirmFiles;
import com.jh.fragment.JHFragmentActivity;
import com.jh.style.ThemeSetting;

import java.util.ArrayList;
import java.util.List;

import net.calrorex.fileexplorer.R;
import net.calrorex.fileexplorer.manager.BrowseModulesManager;
import net.calrorex.fileexplorer.manager.ConfirmFilesManager;

public class FileCategoryActivity extends JHFragmentActivity implements
		IConfirmFiles,OnClickListener {
	
	public static final int FAVORITELISTREQ = 0x1010;
	public static final int FAVORITELISTRES = 0x1011;
	
	public static final int CATEGORYREQ = 0x1012;
	public static final int CATEGORYRES = 0x1013;
	
	private List<FileInfo> selectFiles;
	
	private net.calrorex.fileexplorer.FileCategoryActivity fragment;
	
	private Button file_category_confirm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeSetting.setTheme(this);
		setContentView(R.layout.file_category);
		TextView topName = (TextView) findViewById(R.id.category_title);
		topName.setText("分类浏览");

		// The fragment class has the same simple name as this activity, so the fully qualified
		// name is needed to tell the two types apart.
		fragment = (net.calrorex.fileexplorer.FileCategoryActivity)getSupportFragmentManager().findFragmentById(
				R.id.fragment_id);
		selectFiles = new ArrayList<FileInfo>();
		
		ImageButton file_category_back = (ImageButton) findViewById(R.id.file_category_back);
		file_category_back.setOnClickListener(this);
		
		file_category_confirm = (Button) findViewById(R.id.file_category_confirm);
		file_category_confirm.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// A true result means the fragment handled the press, so super is skipped and the screen
		// stays open.
		if (fragment.onBack()) {
			
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * 跳转到“分类浏览”界面
	 * @param context
	 * @param mode :浏览模式
	 * @param checkSingle : 浏览文件类型
	 * @param switchModule :浏览过滤模块
	 */
	public static void startFileCategoryActivity(Context context,
			int mode,int checkSingle,String switchModule) {
		// Mode settings go to BrowseModulesManager before the Intent is sent, not as Intent
		// extras.
		BrowseModulesManager.setBrowseModules(mode,checkSingle,switchModule);
		Intent intent = new Intent(context, FileCategoryActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void confirm(List<FileInfo> files) {
		// The list is replaced, not appended to. For example, confirm(null) or an empty list
		// clears selectFiles and hides the button, while a list of two files shows it.
		selectFiles.clear();
		if(files != null){
			selectFiles.addAll(files);
		}
		if(files == null || files.size() == 0){
			file_category_confirm.setVisibility(View.GONE);
		}else{
			file_category_confirm.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.file_category_back){
			onBackPressed();
		}else if(v.getId() == R.id.file_category_confirm){
			// The list held by this activity is handed over as is, and then the screen closes.
			ConfirmFilesManager.getInstance().confirmFiles(selectFiles);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only FAVORITELISTRES closes this screen, for either request code; CATEGORYRES is not
		// checked here.
		if((requestCode == FAVORITELISTREQ || requestCode == CATEGORYREQ) && resultCode == FAVORITELISTRES){
			finish();
		}
		
	}
}
