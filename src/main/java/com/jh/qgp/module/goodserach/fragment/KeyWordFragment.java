/*
 * Shows a search screen's recent keywords and hot keywords as two clouds of clickable tags. On
 * creation it finds its views, takes the controller and model from the hosting SearchActivity, and
 * asks the controller for both lists. Results arrive in onEventMainThread as SearchEvent objects
 * told apart by id, and the lists are then read from that shared model and rebuilt as TextViews
 * inside FlowLayouts. Tapping a tag writes the word into the model's searchStr and posts a
 * "dosearch" event. The delete button opens a confirmation dialog that wipes both the stored and
 * the in-memory recent keywords.
 */
package com.jh.qgp.module.goodserach.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.module.goodserach.activity.SearchActivity;
import com.jh.qgp.module.goodserach.controller.GoodsSearchController;
import com.jh.qgp.module.goodserach.db.dao.LastKeyWordsDao;
import com.jh.qgp.module.goodserach.dto.HotKeywordDto;
import com.jh.qgp.module.goodserach.event.SearchEvent;
import com.jh.qgp.module.goodserach.model.GoodsSearchModel;
import com.jh.qgp.module.goodserach.view.FlowLayout;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.SettingDialog;
import com.pelmedor.commonlib.R;

import java.util.List;

public class KeyWordFragment extends BaseMenuFragemnt implements IExtraCommonAction{

	private View view;
	private GoodsSearchController goodsSearchController;
	private GoodsSearchModel goodsSearchModel;
	private Context context;
	private FlowLayout keyWordFlowLayout;
	private RelativeLayout lastSearchZone;
	private FlowLayout hotwordslowLayout;
	private ImageButton deleteBt;
	private LinearLayout hotsearchzone;
	private View progressview;
	private TextView nodatatextview;
	private View nodataview;
	private SettingDialog mClearHotWordsDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.qgp_keywordfragment_layout, null);
		// getViews must run before getInitInfo, because getHotKeyWords calls startProgressbar,
		// which uses the zone and progress views found here.
		getViews();
		
		context=getActivity();
		// The casts require the host to be a SearchActivity; the controller and model are the
		// activity's own, so the lists read from goodsSearchModel later are the same objects the
		// activity sees.
		goodsSearchController=(GoodsSearchController) ((SearchActivity)getActivity()).getIBaseController();
		goodsSearchModel=(GoodsSearchModel) ((SearchActivity)getActivity()).getIBaseModel();	
		getInitInfo();
		return view;
	}

	@Override
	public void getInitInfo() {
		// Only the hot keyword request shows the loading spinner; recent keywords load without
		// one.
		getLastKeyWords();
		getHotKeyWords();
	}

	private void getHotKeyWords() {
		// The spinner started here is stopped only in dealHotKeyWords, when the matching
		// "GetHotKeyWordTask" event arrives.
		startProgressbar();
		goodsSearchController.getHotKeyWords();
	}

	private void getLastKeyWords() {
		
		goodsSearchController.getLastKeyWords();
	}

	@Override
	public void getInfoUp(Object object) {
		
	}

	@Override
	public void getInfoDown(Object object) {
		
	}

	@Override
	public void getViews() {
		keyWordFlowLayout=(FlowLayout) view.findViewById(R.id.keyword_fragment);
		hotwordslowLayout=(FlowLayout) view.findViewById(R.id.hotword_fragment);
		hotsearchzone=(LinearLayout) view.findViewById(R.id.hotsearchzone);
		lastSearchZone=(RelativeLayout) view.findViewById(R.id.search_last_zone);
		deleteBt=(ImageButton) view.findViewById(R.id.qgq_search_delete);
		//显示加载的进度条信息
		progressview=view.findViewById(R.id.progressview);
		nodatatextview=(TextView) view.findViewById(R.id.nodatatextview);
		nodataview=view.findViewById(R.id.nodataview);
		
	}

	@Override
	public void setViews() {
		
	}

	@Override
	public void setListeners() {
		deleteBt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});
	}
	
	/**
	 * The dialog is built once, on first use, and reused afterwards; its listeners reach it
	 * through the field.
	 */
	private void showClearDialog() {
		if (mClearHotWordsDialog == null) {
			mClearHotWordsDialog = new SettingDialog(getActivity(),"是否清空搜索记录", true);
			mClearHotWordsDialog.setLeftButtonOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The persisted records are cleared first, then the model's list;
					// getLastkeyWords returns the model's own list, so clear() empties the model's
					// cache as well.
					LastKeyWordsDao.getInstance().removeAllLastKeywords();
					List<String> list =goodsSearchModel.getLastkeyWords();
					//清除内存中的搜索记录缓存
					if(list != null && list.size() > 0){
						list.clear();
					}
					mClearHotWordsDialog.dismiss();
					keyWordFlowLayout.removeAllViews();
					hideLastKeyWordView();
				}
			});
			mClearHotWordsDialog.setRightButtonOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mClearHotWordsDialog.dismiss();
				}
			});
		}
		// The dialog is shown only while the activity still exists and is not finishing.
		if (null != getActivity() && !getActivity().isFinishing()){
			mClearHotWordsDialog.show();
		}
	}
	
	@Override
	public void onDestroy() {
		// An open dialog is dismissed before the fragment is torn down so that its window does not
		// outlive the fragment.
		if (mClearHotWordsDialog != null && mClearHotWordsDialog.isShowing()) {
			mClearHotWordsDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void reLoadData() {
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public IBaseModel getIBaseModel() {
		return null;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		return null;
	}
	
	/**
	 * Event ids are compared ignoring case; any other id, such as the "dosearch" event this
	 * fragment posts, is ignored here.
	 */
	public void onEventMainThread(SearchEvent eventt) {
		if(eventt.getId().equalsIgnoreCase("GetHotKeyWordTask"))
		{
			dealHotKeyWords(eventt);
		}else if(eventt.getId().equalsIgnoreCase("GetLastKeyWorsTask"))
		{
			dealLastKeyWords(eventt);
		}
		
	}

	private void dealLastKeyWords(SearchEvent eventt) {
		// On failure nothing changes, so the recent zone keeps whatever it showed before.
		if(eventt.isSuccess())
		{

			orgLastKeywords();
		}
	}

	/**
	 * Builds one 25dp-high tag with 4dp margins for each recent keyword; all tags share one
	 * LayoutParams object. With three stored words, three TextViews are added, each with a
	 * listener carrying its own word; a null or empty list hides the whole zone.
	 */
	private void orgLastKeywords() {
		ViewGroup.MarginLayoutParams layoutParams=new  ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				DataUtils.dip2px(context, 25));
        layoutParams.setMargins(DataUtils.dip2px(context, 4), DataUtils.dip2px(context, 4),
        		DataUtils.dip2px(context, 4),
        		DataUtils.dip2px(context, 4));
		List<String> mNamesList=goodsSearchModel.getLastkeyWords();
		if(mNamesList!=null&&mNamesList.size()>0)
		{
			showLastKeywordView();
			// Old tags are removed first because this method runs again each time the fragment is
			// shown, and would otherwise append duplicates.
			keyWordFlowLayout.removeAllViews();
			for (int i = 0; i < mNamesList.size(); i++) {
				TextView textView = new TextView(this.context, null,R.style.text_flag_01);
				
				textView.setText(mNamesList.get(i));
				textView.setTextColor(Color.parseColor("#646363"));
				textView.setTextSize(14);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_01));
				textView.setClickable(true);
				textView.setOnClickListener(new MyOnClickListener(mNamesList.get(i)));
				this.keyWordFlowLayout.addView(textView, layoutParams);
				
			}
			
		}else {
			hideLastKeyWordView();
		}
	}

	/**
	 * Three outcomes: success with words fills the cloud, success with an empty or null list hides
	 * the hot zone, and failure shows the no-data view with a tap-to-retry handler.
	 */
	private void dealHotKeyWords(SearchEvent eventt) {
		stopProgressbar();
		if(eventt.isSuccess())
		{
			List<HotKeywordDto> hotKeyWords=goodsSearchModel.getHotKeyWords();
			if(hotKeyWords!=null&&hotKeyWords.size()>0)
			{
				hotwordslowLayout.removeAllViews();
				hotsearchzone.setVisibility(View.VISIBLE);
				hotwordslowLayout.setVisibility(View.VISIBLE);
				ViewGroup.MarginLayoutParams layoutParams=new  ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DataUtils.dip2px(context, 25));
		        layoutParams.setMargins(DataUtils.dip2px(context, 4), DataUtils.dip2px(context, 4),
		        		DataUtils.dip2px(context, 4),
		        		DataUtils.dip2px(context, 4));
				for (int i = 0; i < hotKeyWords.size(); i++) {
					TextView textView = new TextView(this.context, null,R.style.text_flag_01);
					textView.setText(hotKeyWords.get(i).getHotWord());
					textView.setTextColor(Color.parseColor("#646363"));
					textView.setGravity(Gravity.CENTER);		
					textView.setTextSize(14);
					textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.flag_01));
					textView.setClickable(true);
					textView.setOnClickListener(new MyOnClickListener(hotKeyWords.get(i).getHotWord()));
					this.hotwordslowLayout.addView(textView,layoutParams); 
					
				}
			}else {
				hotsearchzone.setVisibility(View.GONE);
				hotwordslowLayout.setVisibility(View.GONE);
			}
	
		}else {
			hotsearchzone.setVisibility(View.VISIBLE);
			nodataview.setVisibility(View.VISIBLE);
			// Tapping the no-data text restarts the spinner and repeats the hot keyword request.
			nodatatextview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startProgressbar();
					getHotKeyWords();
				}
			});
		}
		
	}

	/**
	 * Keeps the word captured when the tag was built, so a tap searches that word even if the
	 * model's list changes later.
	 */
	class MyOnClickListener implements OnClickListener
	{
		String keyWord;
		public MyOnClickListener(String keyWord)
		{
			this.keyWord=keyWord;
		}

		@Override
		public void onClick(View v) {
			// The recent zone is made visible before the search is fired.
			showLastKeywordView();
			goodsSearchModel.setSearchStr(keyWord);
			SearchEvent evnent=new SearchEvent();
			evnent.setId("dosearch");
			evnent.setSuccess(true);
			evnent.setErrorMsg(null);
			// The posted event carries no keyword; whoever handles "dosearch" must read it from
			// the model, which is why setSearchStr comes before the post.
			mEventHandler.post(evnent);
		}
		
	}

	/**
	 * Besides showing the spinner, this hides the no-data view, so a retry clears an earlier
	 * failure message; the loading image's background must be an AnimationDrawable or the cast
	 * fails.
	 */
	private void startProgressbar() {
		hotsearchzone.setVisibility(View.VISIBLE);
		hotwordslowLayout.setVisibility(View.VISIBLE);
		ImageView imageView=(ImageView) view.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable= (AnimationDrawable)imageView.getBackground();
		animationDrawable.start();
		nodataview.setVisibility(View.GONE);
		progressview.setVisibility(View.VISIBLE);
	
	}
	private void stopProgressbar() 
	{
		ImageView imageView=(ImageView) view.findViewById(R.id.loadingImageView);
		imageView.clearAnimation();
		progressview.setVisibility(View.GONE);
	}
	
	public void showLastKeywordView()
	{
		lastSearchZone.setVisibility(View.VISIBLE);
	}
	public void hideLastKeyWordView()
	{
		lastSearchZone.setVisibility(View.GONE);
	}
	
	/**
	 * Each time the fragment becomes visible the recent tags are rebuilt from the model's current
	 * list; when that list is empty nothing is done, so the zone keeps its previous visibility.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden==false)
		{
			List<String> mNamesList=goodsSearchModel.getLastkeyWords();
			if(mNamesList!=null&&mNamesList.size()>0)
			{
				showLastKeywordView();
				orgLastKeywords();
			}
		}
		super.onHiddenChanged(hidden);
	}
}
