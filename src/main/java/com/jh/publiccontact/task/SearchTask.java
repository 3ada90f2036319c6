/*
 * Runs a contact search by posting a synchronous event and flattening the grouped answers into one
 * display list. Each object the event returns is read as a map from group name to matching items.
 * Every non-empty group becomes a title row, then its items up to a cap, then a "more" row when
 * the group exceeds the cap. The friend and organization-member groups use the FRIENDTOTAL cap and
 * all others use MESSAGETOTAL. success hands the flat list and the raw event results to the
 * callback.
 */
package com.jh.publiccontact.task;

import com.jh.app.util.BaseTask;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.callback.ContactSearchCallbak;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.event.ContactSearchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索异步
 */
public class SearchTask extends BaseTask {

    private int searchTag;
    private String searchStr;
    private ContactSearchCallbak callbak;
    private List<SearchItem> sources; //最终需要显示的集合
    /**
     * Raw per-handler answers from the event, passed unchanged to the callback next to sources;
     * null if posting the event failed.
     */
    private List<Object> objs;

    public SearchTask(String searchStr, int searchTag, ContactSearchCallbak callbak) {
        this.searchStr = searchStr;
        this.searchTag = searchTag;
        this.callbak = callbak;
        sources = new ArrayList<>();
    }

    @Override
    public void doTask() throws JHException {
        try {
            ContactSearchEvent event = new ContactSearchEvent();
            event.setTag(searchTag);
            event.setSearchStr(searchStr);
            // Each returned object is cast to a HashMap, so a result of another type throws
            // ClassCastException, which the catch below swallows, leaving only the rows already
            // added.
            objs = EventControler.getDefault().postEventSync(event);
            if (objs != null && objs.size() > 0) {
                for (Object object : objs) {
                    HashMap<String, List<SearchItem>> result = (HashMap<String, List<SearchItem>>) object;
                    Iterator<Map.Entry<String, List<SearchItem>>> iter = result.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, List<SearchItem>> entry = iter.next();
                        SearchItem title = new SearchItem();
                        String key = entry.getKey();
                        title.setTitle(key);
                        List<SearchItem> searchItems = entry.getValue();
                        // A null or empty group adds nothing, not even its title row.
                        if (searchItems == null || searchItems.size() <= 0) {
                            continue;
                        } else {
                            if (key.equals("好友") || key.equals("组织成员")) {
                                // For a cap of 5 and 8 friends this yields the title, the first 5
                                // items and a "more" row tagged with the group key, 7 rows in all.
                                if (searchItems.size() > ContactSearchActivity.FRIENDTOTAL) { //好友或组织成员搜索结果超过上限
                                    sources.add(title);
                                    SearchItem more = new SearchItem();
                                    more.setMore(true);
                                    more.setTitle("查看更多>");
                                    more.setBelongGroup(key);
                                    sources.addAll(searchItems.subList(0, ContactSearchActivity.FRIENDTOTAL));
                                    sources.add(more);
                                } else if (searchItems.size() <= ContactSearchActivity.FRIENDTOTAL) {
                                    sources.add(title);
                                    sources.addAll(searchItems);
                                }
                            } else {
                                if (searchItems.size() > ContactSearchActivity.MESSAGETOTAL) {  //其他类型搜索结果超过上限
                                    sources.add(title);
                                    SearchItem more = new SearchItem();
                                    more.setMore(true);
                                    more.setTitle("查看更多>");
                                    more.setBelongGroup(key);
                                    sources.addAll(searchItems.subList(0, ContactSearchActivity.MESSAGETOTAL));
                                    sources.add(more);
                                } else if (searchItems.size() <= ContactSearchActivity.MESSAGETOTAL) {
                                    sources.add(title);
                                    sources.addAll(searchItems);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The error is printed and not rethrown, so doTask ends normally with whatever rows
            // were gathered so far.
            e.printStackTrace();
        }
    }

    @Override
    public void success() {
        if (callbak != null) {
            callbak.success(sources, objs);
        }
    }

    @Override
    public void fail(String errorMessage) {
        if (callbak != null) {
            callbak.fail();
        }
    }

}
