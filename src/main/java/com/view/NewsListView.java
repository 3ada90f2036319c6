/*
 * Displays a list of recommended news items, filled first from JSON cached in shared preferences
 * and later from NewsActiveTask results delivered through success. Read state is loaded from the
 * database into a shared set inside ConcurrenceExcutor tasks and handed to the adapter; it is
 * reloaded on each OnResumeEvent and after each result. Item clicks pass the clicked item, and a
 * PartDTO built from the current list, to LimitReadManager. The view registers with EventControler
 * in initView, unregisters on detach or unregister, and reports each completed load with a
 * ListViewEvent.
 */
package com.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.event.OnResumeEvent;
import com.jh.util.GsonUtil;
import com.jh.view.IListView;
import com.pelmedor.commonlib.R;
import com.view.Interface.IResultCallBack;
import com.view.adapter.NewsActiveAdapter;
import com.view.task.NewsActiveTask;
import com.view.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsListView extends ListView implements IListView,
		IResultCallBack {

	private NewsActiveAdapter adapter;
	private List<ReturnNewsDTO> list = null;
	private PartDTO part;
	private Context context;
	private View footerView;
	 // 已读新闻记录
	 private Set<String> newsHasReadSet = Collections.synchronizedSet(new HashSet<String>());
	
	/**
	 * 获取已读状态装进set
	 */
	private void getNewsIsRead() {
		final ConcurrenceExcutor concurrenceExcutor = ConcurrenceExcutor
				.getInstance();
		// 设置列表视图的已读状态
		concurrenceExcutor.appendTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				HashSet<String> set = NewsPraiseStepDBHelper.getInstance()
						.getAllNewsIsRead();
				newsHasReadSet.clear();
				if(set!=null && !set.isEmpty()){
					newsHasReadSet.addAll(set);
				}
			}
			
			@Override
			public void success() {
				super.success();
				// Guards against a null adapter before it is used.
				if(adapter == null){
					adapter = new NewsActiveAdapter(context, null);
				}
				adapter.setNewsHasRead(newsHasReadSet);
				adapter.notifyDataSetChanged();
			}
			
		});
	}
	
	/**
	 * Delivered by EventControler once initView has registered this view; reloads the read marks
	 * each time one is posted.
	 */
	public void onEventMainThread(OnResumeEvent orEvent) {
		getNewsIsRead();
	}
	
	private void getDefaultData() {
		final ConcurrenceExcutor concurrenceExcutor = ConcurrenceExcutor
				.getInstance();
		concurrenceExcutor.appendTask(new BaseTask() {

			@Override
			public void doTask() throws JHException {
				// 设置列表视图的已读状态
				HashSet<String> set = NewsPraiseStepDBHelper.getInstance()
						.getAllNewsIsRead();
				newsHasReadSet.clear();
				if(set!=null && !set.isEmpty()){
					newsHasReadSet.addAll(set);
				}
				
				SharePreferenceUtils shareUtil = SharePreferenceUtils
						.getInstance(AppSystem.getInstance().getContext());
				String defaultNews = shareUtil.getNewsActive();
				// Nothing is parsed when the saved string is empty, and a parse error leaves list
				// unchanged.
				if (!TextUtils.isEmpty(defaultNews)) {
					try {
						list = GsonUtil.parseList(defaultNews,
								ReturnNewsDTO.class);
					} catch (GsonUtil.JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void success() {
				super.success();
				// The adapter was created in initView before this task was queued. The part built
				// here is what item clicks pass on.
				if (list != null && list.size() > 0) {
					adapter.setNewsHasRead(newsHasReadSet);
					adapter.ChangeData(list);
					part = new PartDTO();
					part.setPartName("首页推荐");
					part.setDefaultNews(list);
				}
			}
		});
	}

	public NewsListView(Context context) {
		super(context);
		// Only this constructor inflates the footer view.
		footerView = View.inflate(context, R.layout.item_list_footer, null);
		initView(context);
	}

	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NewsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Registers before any task is queued, so OnResumeEvent posts reach onEventMainThread.
		EventControler.getDefault().register(this);

		this.context = context;
		if(adapter == null){
			adapter = new NewsActiveAdapter(context, null);
		}
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				LimitReadManager readManager = new LimitReadManager(context);
				readManager.setClickPosition(position);
				NewsLimitReadCallbackImpl readCallbackImpl = new NewsLimitReadCallbackImpl(context);
				readManager.setNewsLimitReadCallback(readCallbackImpl);
				// Reads from the same list the adapter last received, together with the part built
				// alongside it.
				readManager.clickToReadNews(list.get(position), part);
			}
		});
		getDefaultData();

	}

	/**
	 * Queues a NewsActiveTask with this view as its IResultCallBack, so results come back through
	 * success or fail.
	 */
	private void initData(int requestType) {
		NewsActiveTask newsActiveTask = new NewsActiveTask(AppSystem
				.getInstance().getNewsActiveType(), requestType, null, "",
				this);
		ConcurrenceExcutor concurrenceExcutor = ConcurrenceExcutor.getInstance();
		concurrenceExcutor.appendTask(newsActiveTask);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height of Integer.MAX_VALUE >> 2 lets the list measure every row and take
		// their full height instead of scrolling; the shift keeps the size clear of the two mode
		// bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void changeData(String Business) {
		// 无需实现的接口
	}

	@Override
	public void refreshList(int requestType) {
		// 0, 1 and negative values become 0, while 2 and above pass through unchanged; for example
		// 1 becomes 0 and 3 stays 3.
		if (requestType < 2) {
			requestType = 0;
		}
		initData(requestType);
	}

	@Override
	public void setItemClick() {
		// 无需实现的接口
	}

	@Override
	public void unregister() {
		EventControler.getDefault().unregister(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventControler.getDefault().unregister(this);
	}

	@Override
	public void setListView(String BusinessId) {
		
	}

	@Override
	public View getFooterView() {
		
		// Shown only once the list holds at least one item.
		footerView.setVisibility(list != null && list.size() >= 1 ? View.VISIBLE : View.GONE);
		return footerView;
	}

	
	@Override
	public void success(String json) {
		try {
			// A parse error keeps the previous list, and a null result becomes an empty list so
			// the adapter is cleared.
			list = GsonUtil.parseList(json, ReturnNewsDTO.class);
		} catch (GsonUtil.JSONException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<ReturnNewsDTO>();
		}
		// The part is rebuilt only for a non-empty result; an empty result keeps the previous
		// part.
		if (list.size() > 0) {
			adapter.ChangeData(list);
			part = new PartDTO();
			part.setPartName("首页推荐");
			part.setDefaultNews(list);
		} else {
			adapter.ChangeData(list);
		}
		// Read marks are reloaded after each result so the new rows show their state.
		getNewsIsRead();
		
		ListViewEvent listViewEvent = new ListViewEvent("", 0);
		// Tells listeners the load succeeded, with loaded left false.
		listViewEvent.setSuccess(true);
		listViewEvent.setLoaded(false);
		EventControler.getDefault().post(listViewEvent);
	}
	
	@Override
	public void fail() {
	}


}
