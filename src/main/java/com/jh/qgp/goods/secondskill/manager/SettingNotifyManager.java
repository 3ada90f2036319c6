/*
 * Stores flash-sale reminders and raises a notification when each one falls due. setSettingNotify
 * computes the notify time as the sale start minus CoreApi.getNotifyTime and saves the row through
 * SettingNotifyDao. On devices that isMiUI matches, it starts AlarmNotifyService to poll the
 * table. Otherwise it keeps one exact AlarmManager alarm aimed at the earliest stored row. When
 * the alarm's receiver calls startUpSettingNotify, the due rows are deleted and shown, and the
 * alarm is re-armed for the next row. ShowNotify turns each row into a BTP001 message that opens
 * the goods detail page.
 */
package com.jh.qgp.goods.secondskill.manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jh.collect.test.WriteLogManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.service.AlarmNotifyService;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.message.BTPMessageHandler;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.util.LogUtil;

import java.util.List;

public class SettingNotifyManager {
    /**
     * Action of the alarm's broadcast Intent; sendNewAlarm pairs it with request code 0, so every
     * alarm shares one PendingIntent.
     */
    public static  final String NOTIFY_ACTION = "com.jh.qgp.notify" ;

    /**
     * setSettingNotify returns SUCCESS, TIMEOUT or ERROR, and removeSetting returns CANCEL_SUCCESS
     * or CANCEL_ERROR.
     */
    public static final int SETTING_ERROR = -1;
    public static final int SETTING_TIMEOUT = 1;
    public static final int SETTING_SUCCESS = 0;
    public static final int SETTING_EXCEPTION = -2;
    public static final int SETTING_CANCEL_SUCCESS = 2;
    public static final int SETTING_CANCEL_ERROR = 3;
    private  long compareTime = System.currentTimeMillis();
    private SharedPreferencesUtils sp ;

    /**
     * Created eagerly, and the constructor reads preferences through the AppSystem context, so
     * that context must exist before first use.
     */
    private static SettingNotifyManager mInstance = new SettingNotifyManager();
    private SettingNotifyManager () {
        sp = SharedPreferencesUtils.getInstance(AppSystem.getInstance().getContext());
    }

    public static SettingNotifyManager getInstance() {
        return mInstance;
    }

    /**
     * Example: a start of 1,000,000 ms with a 300,000 ms lead gives a notify time of 700,000. If
     * the device clock already reads 700,000 or later, SETTING_TIMEOUT is returned and nothing is
     * saved. Any exception, including one from a null dto, gives SETTING_ERROR.
     */
    public int setSettingNotify(SettingNotifyDTO dto){
        try {

            long nofifyTime = dto.getFlashSaleStarttime()- CoreApi.getInstance().getNotifyTime();
            dto.setNotifyTime(nofifyTime);

            if (dto.getNotifyTime()-System.currentTimeMillis()>0) {
                if (isMiUI()) {
                    SettingNotifyDao.getInstance().saveSettingNotify(dto);
                    startMINotifyService();
                }else {
                    SettingNotifyDTO sqlFirstDTO = SettingNotifyDao.getInstance().getSettingNotifyPreFisrtDTO();
                    if (null == sqlFirstDTO){
                        SettingNotifyDao.getInstance().saveSettingNotify(dto);
                        sendNewAlarm(dto);
                    } else {
                        // An earlier reminder takes over the single alarm. A later one is only
                        // saved, and is reached when setSettingNotifyNext re-arms after the
                        // earlier one fires.
                        if (dto.getNotifyTime() < sqlFirstDTO.getNotifyTime()) {
                            SettingNotifyDao.getInstance().saveSettingNotify(dto);
                            sendNewAlarm(dto);
                        } else {
                            SettingNotifyDao.getInstance().saveSettingNotify(dto);
                        }
                    }
                }
                WriteLogManager.writeLogs("action_setting_notify", "提醒时间： "+dto.getNotifyTime()+ " 开始时间： "+ dto.getFlashSaleStarttime());
                return SETTING_SUCCESS;
            } else {
                return SETTING_TIMEOUT;
            }
        } catch (Exception e) {
            LogUtil.println("error is happened");
            return SETTING_ERROR;
        }
    }

    private void  startMINotifyService(){
        Intent intent = new Intent(AppSystem.getInstance().getContext(), AlarmNotifyService.class);
        AppSystem.getInstance().getContext().startService(intent);
    }

    /**
     * Deletes the row for this sale id; any exception from the Dao gives SETTING_CANCEL_ERROR.
     */
    public int removeSetting(String  secondkillId){
        try {
            SettingNotifyDao.getInstance().delete(secondkillId);
            WriteLogManager.writeLogs("action_cancel_setting_notify", "取消秒杀Id： "+ secondkillId);
            return SETTING_CANCEL_SUCCESS;
        } catch (Exception e) {
            LogUtil.println("error is happened");
            return SETTING_CANCEL_ERROR;
        }
    }



    /***
     * 开启新的到点设置
     */
    @SuppressLint("NewApi")
    private synchronized void sendNewAlarm(SettingNotifyDTO dto) {


        if (dto == null) return;
        AlarmManager am = (AlarmManager) AppSystem.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(NOTIFY_ACTION);
        // The same action and request code resolve the same PendingIntent, so cancel removes the
        // alarm set before and the new time replaces it.
        PendingIntent sendIntent = PendingIntent.getBroadcast(AppSystem.getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sendIntent);
        // From API 19, set may be deferred by the system, so setExact is used to fire at the
        // notify time on the wall clock.
        if(Build.VERSION.SDK_INT < 19){
            am.set(AlarmManager.RTC_WAKEUP,dto.getNotifyTime(), sendIntent);
        }else{
            am.setExact(AlarmManager.RTC_WAKEUP,dto.getNotifyTime(), sendIntent);
        }
    }

    private boolean isMiUI() {
        String device = Build.DEVICE;

        // Case-sensitive substring test: names containing hm, HM, mi or MI match, while mixed case
        // such as Mi does not.
        return !TextUtils.isEmpty(device) && (device.contains("hm")||device.contains("HM") ||
                device.contains("mi") ||device.contains("MI"));
    }
    public void setSettingNotifyNext() {
        SettingNotifyDTO sqlFirstDTO = SettingNotifyDao.getInstance().getSettingNotifyPreFisrtDTO();
        // sendNewAlarm returns at once on null, so when the Dao finds no row the alarm is left as
        // it is.
        sendNewAlarm(sqlFirstDTO);


    }
    /**
     * Called when the alarm fires. Every stored row that is due (the Dao's list holds only those) is
     * deleted and shown, then the alarm is set for whatever remains.
     */
    public synchronized void startUpSettingNotify() {
        // On matched devices the service polls the table itself, so nothing is read here.
        if (isMiUI()) {
             startMINotifyService();
        }else {
            List<SettingNotifyDTO> notifylist = SettingNotifyDao.getInstance().getSettingNotifyList();
            if (DataUtils.isListEmpty(notifylist)) return;
            for (SettingNotifyDTO dto : notifylist) {
                SettingNotifyDao.getInstance().delete(dto.getFlashSaleId());
            }
            // Only due rows were removed; the alarm is set for the earliest remaining row, if any.
            SettingNotifyManager.getInstance().setSettingNotifyNext();
            ShowNotify(notifylist);
        }

    }

    public  void ShowNotify(List<SettingNotifyDTO> notifylist) {
        for (int i = 0; i < notifylist.size(); i++) {
            SettingNotifyDTO dto =  notifylist.get(i);
            BTPMessageDTO btpMsgDTO = new BTPMessageDTO();
            //init btpmessage
            btpMsgDTO.setCode("BTP001");
            btpMsgDTO.setId(dto.getComdtyId());
            btpMsgDTO.setActId(dto.getFlashSaleId());
            // Lead time in whole minutes: a start of 1,000,000 minus a notify time of 700,000 is
            // 300,000 ms, shown as 5.
            long time = (dto.getFlashSaleStarttime() - dto.getNotifyTime())/60/1000;
            String contnet = "您关注的"+ dto.getComdtyName() +"商品，再有" + time +"分钟就开始秒杀了，准备开抢吧~";
            btpMsgDTO.setContent(contnet);
            // Notification settings are refreshed from the stored remind state before each message
            // is shown.
            NotifyManager.getManager().setAllConfig(sp.getRemindState());
            Intent intent = getNotifyIntent( btpMsgDTO);
            BTPMessageHandler.showNotificationNoSaveMessage(btpMsgDTO,intent);
            compareTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns null for any code other than BTP001. ShowNotify always sets BTP001, so its intent
     * opens the detail page for the commodity and sale.
     */
    private Intent getNotifyIntent(BTPMessageDTO btpMsgDTO) {
        Intent intent = null;
        GoodsTransInfo goodsTransInfo = new GoodsTransInfo();
        goodsTransInfo.setCommodityId(btpMsgDTO.getId());
        if ("BTP001".equals(btpMsgDTO.getCode())){
            goodsTransInfo.setCommodityId(btpMsgDTO.getId());
            goodsTransInfo.setActId(btpMsgDTO.getActId());
            intent = GoodsShowInterfaceImpl.getGoodsDetailIntent(AppSystem.getInstance().getContext(), goodsTransInfo);
        }
        return intent;
    }
}
