/*
 * Goods search screen that holds a keyword fragment and a goods-result fragment, showing one and
 * hiding the other, and records the shown one's class name in GoodsSearchModel. A tap on the
 * search button, or a "dosearch" SearchEvent, switches to results, keeps the recent-keyword list
 * and hands a request built from the model to GoodsSearchController. Emptying the box returns to
 * the keyword fragment. changFragment dereferences the fragment manager set in getViews and the
 * model created in getIBaseModel, so both must have run before setViews.
 */
package com.jh.qgp.module.goodserach.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.module.goodserach.controller.GoodsSearchController;
import com.jh.qgp.module.goodserach.db.dao.LastKeyWordsDao;
import com.jh.qgp.module.goodserach.event.SearchEvent;
import com.jh.qgp.module.goodserach.model.GoodsSearchModel;
import com.pelmedor.commonlib.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseQGPFragmentActivity implements OnClickListener{
	
	private GoodsSearchController goodsSearchController;
	private GoodsSearchModel goodsSearchModel;
	
	
	private ImageButton clearKeyBt; //清除关键字按钮
	private TextView searchBt; //搜索按钮
	private EditText searchEditText; //搜索框
	private ImageView returnBt; //返回按钮
	
	private Fragment goodsfragment; //商品列表fragment
	private Fragment keywordfragment; //搜索关键字fragment
	private FragmentManager supportFragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_searchactivity_layout);
	}
	
	@Override
	public void getViews() {
		// Both fragments come from the layout and are looked up by id, not created here.
		supportFragmentManager = getSupportFragmentManager();
		goodsfragment = supportFragmentManager.findFragmentById(R.id.goodsfragment_id);
		keywordfragment = supportFragmentManager.findFragmentById(R.id.keywordfragment_id);
		
		clearKeyBt = (ImageButton) findViewById(R.id.qgp_title_search_clear);
		searchBt = (TextView) findViewById(R.id.qgp_title_search_btn);
		searchEditText = (EditText) findViewById(R.id.qgp_title_search_edit);
		
		returnBt = (ImageView) findViewById(R.id.search_return_image);
	}

	@Override
	public void setViews() {
		// The screen opens on the keyword fragment with no clear button, since the box starts
		// empty.
		changFragment(keywordfragment, goodsfragment);
		clearKeyBt.setVisibility(View.GONE);
	}

	@Override
	public void setListeners() {
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button shows only while there is text; emptying the box while results
				// are shown switches back to keywords.
				if (null != s && s.length() == 0) {
					clearKeyBt.setVisibility(View.GONE);
					if (goodsSearchModel.getCurrentFragment().equalsIgnoreCase(goodsfragment.getClass().getName()))
						changFragment(keywordfragment, goodsfragment);
				} else {
					clearKeyBt.setVisibility( View.VISIBLE);
				} 
			}
		});
		
		returnBt.setOnClickListener(this);
		clearKeyBt.setOnClickListener(this);
		searchBt.setOnClickListener(this);
	}

	/**
	 * 切换fragment的方法
	 * <p>
	* @Title: changFragment
	* @param show 要显示的fragment
	* @param hide 要隐藏的fragment
	* @return void    
	 */
	private void changFragment(Fragment show ,Fragment hide){
		FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
		beginTransaction.hide(hide);
		beginTransaction.show(show);
		// The current fragment is tracked by class name and compared with equalsIgnoreCase, so the
		// two fragments must be different classes for the switch checks to tell them apart.
		goodsSearchModel.setCurrentFragment(show.getClass().getName());
		beginTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		if (v == clearKeyBt) { //清除内容
			searchEditText.setText("");
		} else if (v == searchBt) {//搜索
			// Trimmed first, so whitespace-only input gets the toast and no search.
			String searchStr = searchEditText.getText().toString().trim();
			if (TextUtils.isEmpty(searchStr)) {
				Toast.makeText(this, "请输入搜索商品", Toast.LENGTH_SHORT).show();
			} else {
				// Stored before searching because the request built in doSearch and the
				// SearchEvent replay both read the text from the model.
				goodsSearchModel.setSearchStr(searchStr);
				search(searchStr);
			}
		} else if (v == returnBt) { //返回
			hideSystemKeyBoard(this, v);
			finish();
		} 
	}

	/**
	 * 执行搜索的方法
	 * <p>
	* @Title: search
	* @param searchStr    
	* @return void    
	 */
	private void search(String searchStr) {
		// Switches only when the keyword fragment is current; a repeat search from the results
		// view just reloads.
		if (goodsSearchModel.getCurrentFragment().equalsIgnoreCase(keywordfragment.getClass().getName()))
			changFragment(goodsfragment, keywordfragment);
		doSearch(searchStr);
	}
	
	
	private void doSearch(String searchStr) {
		// Putting the text in the box fires afterTextChanged, which shows the clear button for
		// non-empty text.
		searchEditText.setText(searchStr);
		LastKeyWordsDao.getInstance().insertKeyWord(searchStr);
		// 最近搜索关键字最多保留10条，最新的排在最前
		List<String> lastkeyWords = goodsSearchModel.getLastkeyWords();
		// The list holds at most 10 entries, newest first. Example: with [a..j] full, searching
		// "k" drops j and gives [k,a..i]; searching "c" moves it to the front as [c,a,b,d..j]
		// without eviction.
		if (lastkeyWords.size() < 10) {
			if (!lastkeyWords.contains(searchStr)) {
				lastkeyWords.add(0, searchStr);
			} else {
				lastkeyWords.remove(searchStr);
				lastkeyWords.add(0, searchStr);
			}
			
		} else {
			if (!lastkeyWords.contains(searchStr)) {
				lastkeyWords.remove(lastkeyWords.size() - 1);
				lastkeyWords.add(0, searchStr);	
			} else {
				lastkeyWords.remove(searchStr);
				lastkeyWords.add(0, searchStr);
			}
		}
		// A normal-load request is built from the model after searchStr was set above.
		goodsSearchController.doSearch(goodsSearchModel.getShopGoodsReqInfo(ActionModeEnum.NOR_LOAD), ActionModeEnum.NOR_LOAD);
	}

	@Override
	public IBaseModel getIBaseModel() {
		if (goodsSearchModel == null) {
			goodsSearchModel = new GoodsSearchModel();
		}
		return goodsSearchModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		if (goodsSearchController == null) {
			goodsSearchController = new GoodsSearchController(this, (GoodsSearchModel)getIBaseModel());
		}
		return goodsSearchController;
	}
	
	public void onEventMainThread(SearchEvent searchEvent) {
		// Only the "dosearch" id is handled, and it searches the text already held in the model.
		if (searchEvent.getId().equalsIgnoreCase("dosearch")) {
			search(goodsSearchModel.getSearchStr());
		}
	}

	@Override
	protected void onResume() {
		try {
			// A new one-shot Timer each resume fires after 998 ms on a background thread, hence
			// runOnUiThread for the focus and keyboard calls.
			Timer timer = new Timer();
			
			//打开软键盘
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// 打开软键盘
							searchEditText.setFocusableInTouchMode(true);
							searchEditText.requestFocus();
							InputMethodManager inputManager = (InputMethodManager) searchEditText
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(searchEditText, 0);
						}
					});
				}
			}, 998);

			// Called inside the try, so a failure while scheduling is printed instead of
			// propagating.
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideSystemKeyBoard(Context mcontext, View v) {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the given view, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
