package com.jh.placerTemplate.external.authority;

import com.jh.authoritycomponentinterface.callback.INoticeCallBack;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.event.UpdateViewEvent;
import com.jh.placerTemplate.external.news.NewsController;
import com.jh.templateinterface.event.LevelOneReqEvent;

import java.util.List;

/**
 * Refreshes after permission groups change: news data is re-requested when someone listens for
 * level-one requests, otherwise views are just redrawn.
 */
public class PlacerAuthorityNotice implements INoticeCallBack{

    @Override
    public <T> void onChange(List<T> groupIds) {
        if(EventControler.getDefault().isHasEvent(LevelOneReqEvent.class)){
            NewsController.getInstance().getNewsData();
        }else{
            UpdateViewEvent uEvent = new UpdateViewEvent();
            EventControler.getDefault().post(uEvent);
        }
    }
}
