package com.pelmedor.activite.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.adapter.PromotionActiveAdapter;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveReqMainDTO;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.task.PromotionActiveDataTask;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.view.IListView;

/**
 * The list of promotion activities (business "BusinessActive") in a template page: it loads the
 * first page of activities of the current city, and a click opens the activity's goods (its only
 * goods' detail page when it has one).
 */
public class QGPActiveListView extends ListView implements IListView {
	/**
	 * Only this many activities are ever shown. pageOpt 0 asks for the first page, and nothing
	 * here loads more.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Shared with the adapter, which was built on this list. Fill it in place and never replace
	 * it, or the adapter shows a stale list.
	 */
	private final List<ActivityContentDTO> activities = new ArrayList<ActivityContentDTO>();
	private final PromotionActiveAdapter adapter;

	public QGPActiveListView(Context context) {
		super(context);
		adapter = new PromotionActiveAdapter(context, activities);
		setAdapter(adapter);
	}

	@Override
	public void setListView(String condition) {
		// Every entry point reloads the same first page. condition, search and lenth are not used.
		loadActivities();
	}

	@Override
	public void changeData(String search) {
		loadActivities();
	}

	@Override
	public void refreshList(int lenth) {
		loadActivities();
	}

	/**
	 * The list shows one page and has no footer.
	 */
	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public void setItemClick() {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes activities directly. This holds only while the list has no
				// header rows.
				ActivityContentDTO activity = activities.get(position);
				// With exactly one goods, open that goods' detail page by activity id. Any other
				// count opens the activity's goods list.
				if (activity.getActCommodityCount() == 1) {
					GoodsTransInfo transDto = new GoodsTransInfo();
					transDto.setActId(activity.getId());
					IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance()
							.getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
					// The goods component may be missing from the app; then the click does
					// nothing.
					if (show != null) {
						show.gotoGoodsDetailActivity(getContext(), transDto);
					}
				} else {
					GoodsShowInterface.startCommonGoodsListActivity(getContext(), activity.getId(),
							activity.getActTheme());
				}
			}
		});
	}

	@Override
	public void unregister() {
		// Drops the listener, so it no longer refers to this view's activities.
		setOnItemClickListener(null);
	}

	private void loadActivities() {
		// Each call queues a new task. Every finished task clears the list and refills it.
		JHTaskExecutor.getInstance().addTask(new PromotionActiveDataTask<PromotionActiveReqDTO>(
				AppSystem.getInstance().getContext(), new IGetDataCallBack<PromotionActiveResDTO>() {
					@Override
					public void getDataSuccess(PromotionActiveResDTO result, String message) {
						// Clear before adding, so a reload replaces the list instead of appending
						// to it. A null result leaves the list empty.
						activities.clear();
						if (result != null && result.getActivelist() != null) {
							activities.addAll(result.getActivelist());
						}
						adapter.notifyDataSetChanged();
						postLoaded(true);
					}

					@Override
					public void getDataFailed(String errCode, String errMessage) {
						// the templates' list stops its refresh only on a finished (success) event
						postLoaded(true);
					}
				}) {
			@Override
			public PromotionActiveReqDTO initReqDto() {
				PromotionActiveReqMainDTO param = new PromotionActiveReqMainDTO();
				param.setCityCode(CoreApi.getInstance().getCityCode());
				param.setPageSize(PAGE_SIZE);
				param.setPageOpt(0);
				PromotionActiveReqDTO req = new PromotionActiveReqDTO();
				req.setParam(param);
				return req;
			}
		});
	}

	private void postLoaded(boolean success) {
		ListViewEvent event = new ListViewEvent("", 0);
		event.setSuccess(success);
		event.setLoaded(false);
		EventControler.getDefault().post(event);
	}
}
