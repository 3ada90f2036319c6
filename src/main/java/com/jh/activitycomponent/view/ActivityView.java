/*
 * Shows a list of activities, first filling it from the local database and then, if the network is
 * connected, from a server task. Server rows are filtered by show form and activity type and
 * merged into the shared datas list that the adapter draws. The operation code decides whether the
 * list is replaced or appended, whether the host is notified with a ListViewEvent, and whether the
 * result is written back to the database. A host drives refresh and load-more through refreshList,
 * and InterfaceManager routes join updates to upDateDataforAct, which reloads from the database.
 * Clicks on ad rows open a web view; other clicks post an ActivityViewClickEvent.
 */
package com.jh.activitycomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.activitycomponent.adapter.ActivityViewAdapter;
import com.jh.activitycomponent.callback.IGetActCallback;
import com.jh.activitycomponent.configure.ActTypeEnum;
import com.jh.activitycomponent.configure.ListOptEnum;
import com.jh.activitycomponent.configure.ShowType4LayoutConfigure;
import com.jh.activitycomponent.db.ActDb;
import com.jh.activitycomponent.dto.EachMaped;
import com.jh.activitycomponent.task.GetActivityTask;
import com.jh.activitycomponentinterface.callback.IJHExpandListener;
import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.event.ActivityViewClickEvent;
import com.jh.activitycomponentinterface.interfaces.IUpdateData;
import com.jh.activitycomponentinterface.interfaces.InterfaceManager;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.eventControler.EventControler;
import com.jh.ssquare.utils.SquareBindAct;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.util.GsonUtil;
import com.jh.utils.NetUtils;
import com.jh.view.IListView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityView extends LinearLayout implements IListView,
		IUpdateData {
	private ActivityViewAdapter activityViewAdapter; // 列表适配器
	private List<ActivityViewDto> datas; // 数据源
	/**
	 * Also read by notifyRefreshListener, where its raw size, counted before filtering, sets the
	 * loaded flag.
	 */
	private List<ActivityViewDto> tempsDatas; // 服务器取回来的临时数据
	/**
	 * Kept from the last getDataFromLocal so a failed server call can fall back to these rows.
	 */
	private List<ActivityViewDto> acts; // 从本地数据库取出的活动数据

	/**
	 * Inflated without a parent and only handed out through getFooterView; this view never adds it
	 * to the list.
	 */
	private View footerView;
	private ListView listV;
	private ImageView loadView;
	private TextView loadingmsg;
	private LinearLayout progressview;
	// 用于执行获取活动任务的执行器
	private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);
	private String serverErrorMessage;
	/**
	 * Passed unchanged to GetActivityTask; it stays null for constructors that take no loc
	 * argument.
	 */
	private String loc;
	private Context context;

	public ActivityView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public ActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	@SuppressLint("NewApi")
	public ActivityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	@SuppressLint("NewApi")
	public ActivityView(Context context, AttributeSet attrs, int defStyle,
			String loc) {
		super(context, attrs, defStyle);
		this.context = context;
		this.loc = loc;
		initView(context);
	}

	public ActivityView(Context context, AttributeSet attrs, String loc) {
		super(context, attrs);
		this.context = context;
		this.loc = loc;
		initView(context);

	}

	public ActivityView(Context context, String loc) {
		super(context);
		this.context = context;
		this.loc = loc;
		initView(context);
	}

	/**
	 * bindView must run before initData, because getDataFromLocal writes into datas and
	 * updateListView uses listV, loadView and progressview, which bindView creates.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activityviewlayout, this, true);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL;
		view.setLayoutParams(layoutParams);
		bindView(context, view);
		initData();
		registerClickEvent();
		footerView = View.inflate(context, R.layout.item_list_footer, null);
		// Registers this view to receive upDateDataforAct calls.
		InterfaceManager.getInstance().setiUpdateData(this);

	}

	private void registerClickEvent() {
	}

	private void initData() {
		// Local rows go on screen first, so the server call only replaces them once it returns.
		getDataFromLocal();// 从本地获取数据(首先从本地获取数据)
		if (NetUtils.isNetworkConnected(getContext()))
			getDataFromServer(ListOptEnum.OPT_FAMAL.getOpt());// 判断网络是否可用，如可以再去获取服务器数据

	}

	/**
	 * 
	 * 方法描述：更新列表界面显示
	 * 
	 */
	private void updateListView(boolean nomal) {
		// hideLoad runs first because it sets progressview's background to transparent; running it
		// after showNoData would erase the failure image.
		hideLoad();
		if (nomal) {
			listV.setVisibility(VISIBLE);
			if (activityViewAdapter != null) {
				activityViewAdapter.notifyDataSetChanged();
			}
		} else {
			showNoData();
		}
	}

	private void showNoData() {
		listV.setVisibility(GONE);
		progressview.setBackgroundResource(R.drawable.load_img_fail_active);

	}

	/**
	 * datas is cleared whenever it exists, but updateListView runs only when the database returned
	 * at least one row.
	 */
	private void getDataFromLocal() {// 直接获取到数据库里的数据
		acts = ActDb.getInstance().getActs();

		if (datas != null) {
			datas.clear();

			if (acts.size() > 0) {
				System.out.println("xyt 数据库数据" + " size" + acts.size());
				datas.addAll(acts);
				updateListView(true);
			}

		}

	}

	private GetActivityTask activityTask;

	/**
	 * The callback gets a List on success or a String on error; a refresh or load-more started by
	 * refreshList follows this same path.
	 */
	private void getDataFromServer(final int operation) {
		activityTask = new GetActivityTask(operation, loc, datas,
				new IGetActCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void getAct(Object object) {
						// Any other object type leaves tempsDatas holding the previous result.
						if (object instanceof List) {
							// tempsDatas is cleared when the callback returns an error string, so
							// an error after one success does not reuse the old page.
							tempsDatas = (List<ActivityViewDto>) object;
						} else if (object instanceof String) {
							serverErrorMessage = (String) object;
							tempsDatas = null;
						}

						if (tempsDatas != null) {

							System.out.println("xyt 服务器取回来" + " size"
									+ tempsDatas.size() + ",operation:"
									+ operation);

							// A row is kept only if its showForm is a key of filterMap and that
							// entry's actType map has its actType. For example, showForm 2 with
							// actType 5 needs key 2 and, inside it, key 5.
							HashMap<Integer, EachMaped> filterMap = ShowType4LayoutConfigure
									.getInstance().getFilterMap();
							// count lets refresh and the initial load clear datas once, just
							// before the first accepted row. If 3 rows arrive and 2 pass, datas
							// ends with those 2. If none pass, the old rows stay. Load-more never
							// clears and only appends.
							int count = 0;
							for (ActivityViewDto i : tempsDatas) {
								if (filterMap.containsKey(i.getShowForm())) {
									EachMaped eachMaped = filterMap.get(i
											.getShowForm());
									if (eachMaped.getActType_bindCls()
											.containsKey(i.getActType())) {

										if (operation == ListOptEnum.OPT_REFRESH
												.getOpt()) {
											if (count == 0)
												datas.clear();
											datas.add(i);
											count++;
										} else if (operation == ListOptEnum.OPT_LOADMORE
												.getOpt())
											datas.add(i);
										else {

											if (count == 0)
												datas.clear();
											datas.add(i);
											count++;

										}

									}
								}
							}
							// Only refresh and load-more notify the host; the initial load does
							// not.
							if (operation == ListOptEnum.OPT_REFRESH.getOpt())
								notifyRefreshListener();

							else if (operation == ListOptEnum.OPT_LOADMORE
									.getOpt())
								notifyRefreshListener();
							// After a load-more, datas still holds the earlier rows, so it is
							// empty only if nothing was ever shown.
							if (datas.size() == 0) {
								updateListView(false);
							} else {
								if (operation == ListOptEnum.OPT_FAMAL.getOpt()
										|| operation == ListOptEnum.OPT_REFRESH
												.getOpt()) {

									// Only whole lists from the initial load or a refresh are
									// saved; pages appended by load-more are not written.
									ActDb.getInstance().insertData(datas);
								}
								updateListView(true);
							}
							System.out.println("xyt 过滤完后" + " size"
									+ datas.size());

						} else {
							if (operation == ListOptEnum.OPT_REFRESH.getOpt()
									|| operation == ListOptEnum.OPT_LOADMORE.getOpt())
								notifyRefreshListener();
							// A failed load-more keeps the rows already shown.
							if (operation == ListOptEnum.OPT_LOADMORE.getOpt())
								return;
							// Falls back to the rows last read from the database, showing the
							// failure image when there are none.
							if (acts != null) {

								if (datas != null) {
									datas.clear();
									if (acts.size() > 0) {
										datas.addAll(acts);
										updateListView(true);
									} else {
										updateListView(false);
									}
								}
							} else
								updateListView(false);

						}
					}
				});
		concurrenceExcutor.executeTaskIfNotExist(activityTask);

	}

	private void bindView(Context context, View view) {
		listV = (ListView) view.findViewById(R.id.activity_listview);
		datas = new ArrayList<ActivityViewDto>();
		activityViewAdapter = new ActivityViewAdapter(getContext(), datas);
		// Expanding or collapsing a row only redraws the list; disLength is ignored here.
		activityViewAdapter
				.setExpandListener(new IJHExpandListener() {
					@Override
					public void onExpandStateChanged(
							boolean isExpand, int disLength) {
						activityViewAdapter.notifyDataSetChanged();
					}
				});
		listV.setAdapter(activityViewAdapter);
		listV.setOnItemClickListener(itemClickListener);
		// The list stays hidden until updateListView(true) makes it visible.
		listV.setVisibility(View.GONE);
		showLoad(view);
		progressview = (LinearLayout) findViewById(R.id.progressview);
	}

	/**
	 * 
	 * 方法描述：加载时显示加载图标
	 * 
	 */
	private void showLoad(View view) {
		loadView = (ImageView) view.findViewById(R.id.loadingImageView);
		loadingmsg = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
		loadingmsg.setVisibility(View.GONE);
		loadView.setVisibility(View.VISIBLE);
		// The cast requires loadingImageView's background to be an AnimationDrawable.
		AnimationDrawable background = (AnimationDrawable) loadView
				.getBackground();
		background.start();
	}

	/**
	 * 
	 * 方法描述：隐藏加载图标
	 * 
	 */
	private void hideLoad() {
		loadView.setVisibility(View.GONE);
		loadingmsg.setVisibility(View.GONE);
		loadView.clearAnimation();
		progressview.setBackgroundResource(android.R.color.transparent);
	}

	@Override
	public void changeData(String Business) {

	}

	@Override
	public void refreshList(int type) {
		// 1 means refresh and 2 means load more; any other value does nothing.
		if (type == 1) {
			// 更新数据，刷新

			getDataFromServer(ListOptEnum.OPT_REFRESH.getOpt());

		} else if (type == 2) {
			// 加载更多
			getDataFromServer(ListOptEnum.OPT_LOADMORE.getOpt());
		}

	}

	@Override
	public void setItemClick() {

	}

	@Override
	public void unregister() {
	}

	@Override
	public void setListView(String location) {

	}

	@Override
	public View getFooterView() {
		return footerView;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes datas directly, the same list the adapter draws.
			ActivityViewDto activityViewDto = datas.get(position);
			if (activityViewDto != null && activityViewDto.getActType() == ActTypeEnum.ACTYPTE_AD
					.getActType()) {
				// Ad rows open a web view with the row's redirect URL and theme instead of posting
				// an event.
				JHWebReflection.startJHWebview(context, new JHWebViewData(
						activityViewDto.getRedirectUrl(), activityViewDto.getActTheme()));
			} else {
				ActivityViewClickEvent event = new ActivityViewClickEvent();
				event.setDto(activityViewDto);
				EventControler.getDefault().post(event);
			}
		}
	};

	/**
	 * success is always true. loaded is true when the last server page had at least
	 * GetActivityTask.pageSize rows: with a page size of 10, 10 rows give true and 7 give false.
	 * After an error, tempsDatas is null, so loaded is false.
	 */
	public void notifyRefreshListener() {
		// 更新操作通知模板
		ListViewEvent lEvent = new ListViewEvent("", 0);
		lEvent.setSuccess(true);
		if (tempsDatas != null)
			lEvent.setLoaded(tempsDatas.size() >= GetActivityTask.pageSize);
		else
			lEvent.setLoaded(false);
		EventControler.getDefault().post(lEvent);
	}

	@Override
	public void upDateDataforAct(String actId) {
		String jsonExt = ActDb.getInstance().getActjsonExt(actId);
		SquareBindAct.ActDomain actDomain = GsonUtil.parseMessage(jsonExt,
				SquareBindAct.ActDomain.class);
		actDomain.setJoin(true);
		String json = GsonUtil.format(actDomain);
		ActDb.getInstance().update(actId, json);
		ActDb.getInstance().getActjsonExt(actId);
		getDataFromLocal();

	}

}
