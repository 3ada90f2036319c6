/*
 * Drives the search screen's data. It loads the main and child search menus from bundled XML
 * files, asks the server for search settings and hot words, reads and writes hot words and history
 * through SearchDBHelper, and runs keyword searches. Results are not returned to the caller; each
 * one is posted through EventControler as an event built with the Tag given to the constructor.
 * All network work goes through one shared ConcurrenceExcutor. parseMainConfig has to run before a
 * settings reply arrives, because the settings callback loops over mMainConfig.
 */
package com.jh.search.model;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetworkUtils;
import com.jh.search.config.SearchChildConfigLoader;
import com.jh.search.config.SearchMainConfigLoader;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.db.SearchDBHelper;
import com.jh.search.dto.HistorySearchKeyDTO;
import com.jh.search.dto.HotKeyResultDTO;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.search.dto.SearchConfigAndHotKeyResultDTO;
import com.jh.search.dto.SearchConfigSettingsDTO;
import com.jh.search.event.HotKeyEvent;
import com.jh.search.event.SearchHistoryEvent;
import com.jh.search.event.SearchMainTypeEvent;
import com.jh.search.task.GetSearchConfigAndHotKeyTask;
import com.jh.search.task.SearchTask;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.dto.SearchDto;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.searchinterface.event.SearchEvent;

import java.util.List;
import java.util.Map;

public class SearchViewModel extends IBaseModel {
	/**
	 * Set only through setHotKey. The database and network hot-word paths in this class post
	 * events and do not write this field.
	 */
	private List<HotKeyWordDTO> mHotKey;
	/**
	 * Starts as UnAvailable and is replaced by the server's search type whenever a settings reply
	 * contains settings.
	 */
	private SearchType mNetSearchType = SearchType.UnAvailable;
	/**
	 * 事件标识
	 */
	private String Tag;
	/**
	 * Created in the constructor with 5 as its argument. The config, hot-word and search tasks all
	 * share it.
	 */
	private ConcurrenceExcutor mConcurrenceExcutor;

	/**
	 * Parsed once from mainSearchConfig.xml. A settings reply for this app rewrites the show flag
	 * of each item.
	 */
	private List<MainItem> mMainConfig;
	/**
	 * Child menu lists keyed by id, parsed once from childSearchConfig.xml. Null until
	 * parseChildConfig runs.
	 */
	private Map<String, List<ChildItem>> mChildConfig;

	public SearchViewModel(String tag) {
		Tag = tag;
		mConcurrenceExcutor = new ConcurrenceExcutor(5);
	}

	/**
	 * 获取服务端配置的搜索类型。
	 */
	public SearchType getNetSearchType() {
		return mNetSearchType;
	}

	/**
	 * 获取所有配置信息的父配置。
	 * 
	 * @return 主配置。
	 */
	public List<MainItem> getMainConfig() {
		return mMainConfig;
	}

	/**
	 * 获取指定配置类型的父配置的第一项
	 * 
	 * @return 主配置。
	 */
	public MainItem getMainConfigByType(SearchType searchType) {
		// Returns null before parseMainConfig has run, when the list is empty, or when no item's
		// type matches. If several items share a type, the first one in list order is returned.
		if (mMainConfig == null || mMainConfig.size() == 0) {
			return null;
		}
		int type = searchType.getValue();
		for (MainItem item : mMainConfig) {
			if (item.getType() == type) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据type获取子配置。
	 * 
	 * @param id
	 *            子配置类型。
	 * @return 子配置。
	 */
	public List<ChildItem> getChildConfig(String id) {
		// Null before parseChildConfig runs. After that, Map.get also returns null for an unknown
		// id.
		if (mChildConfig == null) {
			return null;
		}
		return mChildConfig.get(id);
	}

	/**
	 * 获取热词。
	 */
	public List<HotKeyWordDTO> getHotKey() {
		return mHotKey;
	}

	public void setHotKey(List<HotKeyWordDTO> hotKey) {
		mHotKey = hotKey;
	}

	/**
	 * 解析主配置信息
	 * 
	 * @param context
	 */
	public void parseMainConfig(Context context) {
		// Parses only on the first call. Later calls reuse the list but still post the event and
		// request the settings again.
		if (mMainConfig == null) {
			mMainConfig = new SearchMainConfigLoader().parse(context,
					"mainSearchConfig.xml");
		}
		// Posted right after local parsing, so listeners get the menu before any server reply. The
		// settings callback posts the same event again later.
		sendSearchMainTypeEvent();

		// When there is no network, only the local config is used and mNetSearchType keeps its
		// current value.
		if (NetworkUtils.isNetworkAvailable(context)) {
			requestSearchConfigAndHotKey(false, SearchType.UnAvailable);
		}
	}

	/**
	 * 请求搜索模块配置以及搜索热词，可根据booleen值标识所要请求的数据。
	 * <p/>
	 * true标识需要请求热词，false表示不请求热词，type表示当前请求的热词所属类型
	 */
	private void requestSearchConfigAndHotKey(final boolean isRequestHotKey,
			final SearchType type) {

		// One task type serves both uses. With isRequestHotKey false, only the settings part of
		// the reply is applied; with true, only the hot words are applied.
		GetSearchConfigAndHotKeyTask task = new GetSearchConfigAndHotKeyTask(
				new ISearchCallBack<SearchConfigAndHotKeyResultDTO>() {
					@Override
					public void success(SearchConfigAndHotKeyResultDTO result) {
						if (result != null) {
							if (!isRequestHotKey) {
								SearchConfigSettingsDTO setting = result
										.getAppSearchSettings();
								if (setting != null) {
									// Show flags are rewritten only when the settings' appId
									// equals this app's id. mNetSearchType is taken from the
									// settings in either case.
									if(setting.getAppId().equals(AppSystem.getInstance().getAppId())){
										for(MainItem item : mMainConfig){
											// 先把所有item的show值默认设置为false，
											// 再将返回的searchRange（可搜索的范围）中包含的类型对应的show值设置为true
											item.setShow(false);
											// For example, if searchRange holds two types, only
											// the main items whose type value equals one of those
											// two stay shown, and every other item is hidden.
											for(SearchType mainType : setting.getSearchRange()){
												if(mainType.getValue() == item.getType()){
													item.setShow(true);
													break;
												}
											}
										} 
									}
									mNetSearchType = setting.getSearchType();
								}
								// Posted even when setting is null, so listeners refresh after
								// every settings reply.
								sendSearchMainTypeEvent();
							}
							if (isRequestHotKey) {
								HotKeyResultDTO hotkey = result.getHotWords();
								if (hotkey != null) {
									List<HotKeyWordDTO> hotkeyDto = hotkey.getJContent();
									// 解析到了服务端返回的实际数据类型
									SearchType type = hotkey.getHeader().getProject();
									// 将时间和type类型添加到新返回的HotKey对象中
									if(hotkeyDto != null && hotkeyDto.size() > 0){
										// One timestamp is used for the whole batch, so the first
										// item's time stands for the batch when
										// checkNotifyHotKeyEvent compares it with the stored last
										// time.
										long time = System.currentTimeMillis();
										for(int i = 0 ; i < hotkeyDto.size() ; i++){
											hotkeyDto.get(i).setSearchType(type.getValue());
											hotkeyDto.get(i).setTime(time);
										}
									}
									// Called with isFromNet true, so the server list may be stored
									// or deleted before listeners are told.
									checkNotifyHotKeyEvent(type, hotkeyDto, true);
								}
							}
						}
					}

					// Failures are ignored: no event is posted, and the config and hot words keep
					// their current state.
					@Override
					public void fail(String errMsg) {

					}
				}, type);
		// Queued on the shared executor rather than run here.
		mConcurrenceExcutor.addTask(task);
	}

	/**
	 * 发送搜索主配置事件。
	 */
	private void sendSearchMainTypeEvent() {
		// The event carries only Tag, so receivers get the config itself from this model's
		// getters.
		SearchMainTypeEvent event = new SearchMainTypeEvent(Tag);
		EventControler.getDefault().post(event);
	}

	/**
	 * 解析子配置信息
	 * 
	 * @param context
	 */
	public void parseChildConfig(Context context) {
		// Parsed once; later calls keep the first map.
		if (mChildConfig == null) {
			mChildConfig = new SearchChildConfigLoader().parse(context,
					"childSearchConfig.xml");
		}
	}

	/**
	 * 请求热词，先从数据库拿，在拿服务器数据。
	 * 
	 * @param type
	 */
	public void requestHotKey(SearchType type) {
		// The database words are reported first, and then a network request for the same type is
		// queued. Listeners can therefore get two HotKeyEvents for one call.
		List<HotKeyWordDTO> dtos = SearchDBHelper.getInstance()
				.selectHotKeyWord(type);
		checkNotifyHotKeyEvent(type, dtos, false);
		
		requestSearchConfigAndHotKey(true, type);		
	}

	/**
	 * 根据本地数据库和网络请求，通知热词界面
	 * 
	 * @param type
	 * @param dtos
	 * @param isFromNet
	 */
	private synchronized void checkNotifyHotKeyEvent(SearchType type,
			List<HotKeyWordDTO> dtos, boolean isFromNet) {
		// The method is synchronized on this model, so the read of the last time and the insert or
		// delete that follows are never interleaved between the database path and the network
		// callback path. A last time of 0 is treated as nothing stored for this type.
		long lastTime = SearchDBHelper.getInstance().selectLastHotTime(type);
		// Network branch: an empty or null list deletes the stored words and is passed on as it
		// is. A non-empty list is stored and sent when nothing was stored or its batch time is
		// newer. For example, with a stored time of 1000, a batch stamped 2000 is inserted and
		// sent; a batch stamped 1000 does nothing.
		if (isFromNet) {
			if (dtos == null || dtos.size() == 0) {
				SearchDBHelper.getInstance().deleteHotKeyWord(type);
				notifyHotKeyEvent(type, dtos);
			} else if (lastTime == 0) {
				SearchDBHelper.getInstance().insertHotKeyWord(type, dtos);
				notifyHotKeyEvent(type, dtos);
			} else if (dtos.get(0).getTime() > lastTime) {
				SearchDBHelper.getInstance().insertHotKeyWord(type, dtos);
				notifyHotKeyEvent(type, dtos);
			}
		} else {
			// Database branch: when nothing is stored, listeners get null. Stored rows are sent
			// only when the first row's time equals the stored last time.
			if (lastTime == 0) {
				notifyHotKeyEvent(type, null);
			} else if (dtos != null && dtos.size() > 0
					&& dtos.get(0).getTime() == lastTime) {
				notifyHotKeyEvent(type, dtos);
			}
		}
	}

	/**
	 * Shortcut that reports success with an empty message.
	 */
	private void notifyHotKeyEvent(SearchType type, List<HotKeyWordDTO> dtos) {
		notifyHotKeyEvent(type, dtos, true, "");
	}

	/**
	 * Builds a HotKeyEvent tagged with Tag and posts it. The two-argument overload always passes
	 * true and an empty message.
	 */
	private void notifyHotKeyEvent(SearchType type, List<HotKeyWordDTO> dtos,
			boolean isSuccess, String errMsg) {
		HotKeyEvent event = new HotKeyEvent(Tag);
		event.setSuccess(isSuccess);
		event.setType(type);
		event.setDtos(dtos);
		event.setMsg(errMsg);
		EventControler.getDefault().post(event);
	}

	/**
	 * 获取搜索历史记录。
	 * 
	 * @param type
	 * @param count
	 */
	public void requestSearchHistory(String userid, SearchType type, int count) {
		// count is passed to the query as given, and the result is posted without any checks,
		// whether it is empty or not.
		List<HistorySearchKeyDTO> dtos = SearchDBHelper.getInstance()
				.selectHistorySearch(userid, type, count);
		SearchHistoryEvent event = new SearchHistoryEvent(Tag);
		event.setType(type);
		event.setDtos(dtos);
		EventControler.getDefault().post(event);
	}

	/**
	 * 清除搜索历史记录。
	 * 
	 * @param type
	 */
	public void clearSearchHistory(String userId,SearchType type) {
		// Only deletes rows; no event follows.
		SearchDBHelper.getInstance().clearHistorySearch(userId,type);
	}

	/**
	 * 获取高级筛选。
	 * 
	 * @param type
	 */
	public void requestSearchFilter(final SearchType type) {
	}

	public void search(final SearchDto searchDto, final boolean isRefresh) {
		// TextUtils.isEmpty treats both a null key and an empty key as missing. In that case no
		// request is made, and a failed SearchEvent is posted at once.
		if (TextUtils.isEmpty(searchDto.getKey())) {
			SearchEvent event = new SearchEvent(Tag, searchDto.getSearchType());
			event.setRefresh(isRefresh);
			event.setSuccess(false);
			event.setErrorMsg("请输入搜索关键字");
			event.setSearchDto(searchDto.toString());
			EventControler.getDefault().post(event);
		} else {
			// The success and fail callbacks each post a SearchEvent that carries the refresh flag
			// and searchDto.toString(), so listeners can tell which query and page the result
			// belongs to.
			SearchTask task = new SearchTask(new ISearchCallBack<SearchResultDTO>() {
				@Override
				public void success(SearchResultDTO result) {
					SearchEvent event = new SearchEvent(Tag, searchDto.getSearchType());
					event.setRefresh(isRefresh);
					event.setSuccess(true);
					event.setResult(result);
					event.setSearchDto(searchDto.toString());
					EventControler.getDefault().post(event);
				}

				@Override
				public void fail(String errMsg) {
					SearchEvent event = new SearchEvent(Tag, searchDto.getSearchType());
					event.setRefresh(isRefresh);
					event.setSuccess(false);
					event.setErrorMsg(errMsg);
					event.setSearchDto(searchDto.toString());
					EventControler.getDefault().post(event);
				}
			}) {
				@Override
				public String initReqUrl() {
					return HttpUtils.getSearchUrl(searchDto);
				}
			};
			mConcurrenceExcutor.addTask(task);
			// 把查询的key添加到历史数据库中
			HistorySearchKeyDTO dto = new HistorySearchKeyDTO();
			// The key is recorded as soon as the search is queued, before any result arrives, so
			// failed searches also end up in history.
			dto.setKey(searchDto.getKey());
			dto.setSearchType(searchDto.getSearchType().getValue());
			// History rows are stored per user, which matches the user id filter in
			// requestSearchHistory and clearSearchHistory.
			dto.setUserId(ContextDTO.getUserId());
			SearchDBHelper.getInstance().insertHistorySearch(dto);
		}
	}
}
