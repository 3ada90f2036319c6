/*
 * Records advertisement views and clicks, and opens the page of a clicked ad. Each view or click
 * becomes AdsSubmitRequestDTO records holding a device id, the ad id, the app id, the product
 * type, the user id, an anonymous flag and an optional author id. These records go to
 * AdvertiseLoadManager.sumbitAdvertise. The browse methods pass activateType 0 and the click
 * handlers pass 1. A click opens the ad URL in the JH web view, with a title taken from the URL,
 * and replaces the shared handler with one that submits the click record when it receives a
 * message. The single instance is created eagerly and reached through getInstance.
 */
package com.jh.advertisement.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jh.advertisement.reflect.JHWebReflection;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdvertiseOperateManager {
    /**
     * Each clickAdvertise call overwrites this field, so only the handler from the latest click
     * remains; the no-argument Handler binds to the Looper of the thread that called
     * clickAdvertise, and handleMessage runs there.
     */
    public Handler handler;

    /**
     * Web-view title used when a BTP link's commodityIds value splits into more than one item.
     */
    private static final String storeTitles = "商品列表";
    /**
     * Web-view title used when a BTP link's commodityIds value splits into exactly one item.
     */
    private static final String storeTitle = "商品详情";
    /**
     * Web-view title for any URL outside the BTP address, including a null or empty URL.
     */
    private static final String adTitle = "推广";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static AdvertiseOperateManager advertiseManager = new AdvertiseOperateManager();

    private AdvertiseOperateManager() {

    }

    public static AdvertiseOperateManager getInstance() {
        return advertiseManager;
    }

    // 浏览单个广告
    public void browseAdvertise(final Context context, final AdvertiseResponseDTO advertiseBean, final int productType) {
        if (advertiseBean != null) {
            // The single-ad path builds its record without the user-id, ad-id and content checks
            // that the list path applies.
            checkAndSumbitAds(context, advertiseBean, productType, null, 0);
        }
    }

    /**
     * @Description: 批量浏览广告
     */
    public void browseAdvertise(final Context context, final List<AdvertiseResponseDTO> advertiselist, final int productType) {
        // A null or empty list returns here without building any records.
        if (advertiselist != null && advertiselist.size() > 0) {
            checkAndSumbitAds(context, advertiselist, productType, null, 0);
        }
    }

    public void clickAdvertise(final Context context, final AdvertiseResponseDTO advertiseBean, final int productType) {
        if (advertiseBean != null) {
            // The click record is not submitted here; it is submitted only when a message reaches
            // this handler, and it uses the context, ad and type captured from this call.
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    checkAndSumbitAds(context, advertiseBean, productType, null, 1);
                }
            };
            // The page opens at once, before and independent of any submission through the
            // handler.
            startHtmlActivityOnClickAd(context, advertiseBean, productType, null);
        }
    }

    /**
     * Static, so it can open an ad page without the singleton; it works out the title from the URL
     * and starts the web view through JHWebReflection.
     */
    public static void startHtmlActivityOnClickAd(Context context, AdvertiseResponseDTO advertiseBean, int type,
            String authorId) {
        if (advertiseBean != null) {
            AdsSubmitRequestDTO adsSubmitBean = new AdsSubmitRequestDTO(getAdDeviceId(context), advertiseBean.getADId(), AppSystem.getInstance()
                    .getAppId(), type, ContextDTO.getUserId(), !ILoginService.getIntance().isUserLogin(), authorId, 1);
            List<AdsSubmitRequestDTO> adsSubmitInfos = new ArrayList<AdsSubmitRequestDTO>();
            adsSubmitInfos.add(adsSubmitBean);
            // 打开网页

            String url = advertiseBean.getURL();
            String name = "";
            // Only a URL that starts with the configured BTPAddress has its query parsed for
            // commodity ids; a null or empty URL falls to the promotion title.
            if (!TextUtils.isEmpty(url) && url.startsWith(AddressConfig.getInstance().getAddress("BTPAddress"))) {
                Map<String, String> mapRequest = UrlResolution.URLRequest(url);
                String strRequestKey, strRequestValue;
                Iterator<String> it = mapRequest.keySet().iterator();

                while (it.hasNext()) {
                    strRequestKey = it.next();
                    // Example: commodityIds=12,34 splits into two items and picks the list title,
                    // and commodityIds=12 picks the detail title; String.split drops trailing
                    // empty strings, so "12," also counts as one. With no commodityIds key, name
                    // stays empty.
                    if (strRequestKey.equalsIgnoreCase("commodityIds")) {
                        strRequestValue = mapRequest.get(strRequestKey);
                        String[] split = strRequestValue.split(",");
                        if(split.length == 1){
                            name = storeTitle;
                        }else if (split.length > 1) {
                            name = storeTitles;
                        }
                    }

                    if (strRequestKey.equalsIgnoreCase("appId")) {
                        strRequestValue = mapRequest.get(strRequestKey);
                    }
                }
            } else {
                name = adTitle;
            }

            JHWebViewData jhwebViewData = new JHWebViewData();
            jhwebViewData.setTitle(name);
            jhwebViewData.setUrl(url);
            JHWebReflection.startJHWebview(context, jhwebViewData);
        }

    }

    public void browseAdvertise(final Context context, final AdvertiseResponseDTO advertiseBean, final int productType,
            String authorId) {
        // Same as the three-argument single-ad overload, but the author id is written into the
        // record.
        if (advertiseBean != null) {
            checkAndSumbitAds(context, advertiseBean, productType, authorId, 0);
        }
    }

    public void browseAdvertise(final Context context, final List<AdvertiseResponseDTO> advertiselist, final int productType,
            String authorId) {
        // Same as the three-argument list overload, but every record carries the author id.
        if (advertiselist != null && advertiselist.size() > 0) {
            checkAndSumbitAds(context, advertiselist, productType, authorId, 0);
        }
    }

    public void clickAdvertise(final Context context, final AdvertiseResponseDTO advertiseBean, final int productType, final String authorId) {
        // Same flow as the three-argument clickAdvertise, with the author id passed both to the
        // page opener and to the deferred click record.
        if (advertiseBean != null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    checkAndSumbitAds(context, advertiseBean, productType, authorId, 1);
                }
            };
            startHtmlActivityOnClickAd(context, advertiseBean, productType, authorId);
        }
    }

    /**
     * @Description: 处理单个广告提交
     */
    private void checkAndSumbitAds(final Context context, final AdvertiseResponseDTO advertiseBean, final int productType,
            String authorId, int activateType) {
        // Builds one record and submits it as a one-item list; activateType comes straight from
        // the caller, 0 for a browse and 1 for a click.
        AdsSubmitRequestDTO adsSubmitBean = new AdsSubmitRequestDTO(getAdDeviceId(context), advertiseBean.getADId(), AppSystem.getInstance()
                .getAppId(), productType, ContextDTO.getUserId(), !ILoginService.getIntance().isUserLogin(), authorId, activateType);
        List<AdsSubmitRequestDTO> adsSubmitInfos = new ArrayList<AdsSubmitRequestDTO>();
        adsSubmitInfos.add(adsSubmitBean);
        // 提交浏览数据
        AdvertiseLoadManager.sumbitAdvertise(context, adsSubmitInfos);
    }

    /**
     * @return String
     * @Description: 为广告获取设备id
     */
    private static String getAdDeviceId(final Context context) {
        HardwareInfo hardwareinfo = new HardwareInfo(context);
        // Example: device id abc and MAC address 00:11 give abc_00:11; a new HardwareInfo is built
        // on every call, including once per ad in the list path.
        return hardwareinfo.getDeviceId() + "_" + hardwareinfo.getMacAddress();
    }

    /**
     * @Description: 处理多个广告提交
     */
    private void checkAndSumbitAds(final Context context, final List<AdvertiseResponseDTO> advertiselist, final int productType,
            String authorId, int activateType) {
        // The public list overloads already skip null or empty lists; this check covers any other
        // caller.
        if (advertiselist == null || advertiselist.size() == 0) {
            return;
        }

        List<AdsSubmitRequestDTO> adsSubmitInfos = new ArrayList<AdsSubmitRequestDTO>();
        for (int i = 0; i < advertiselist.size(); i++) {
            // An ad is skipped when no user id is set, when its ad id is null or when its content
            // is empty; the user-id test is the same for every item, so with no user id the whole
            // list is dropped.
            if (ContextDTO.getUserId() != null && advertiselist.get(i).getADId() != null
                    && !TextUtils.isEmpty(advertiselist.get(i).getContent())) {
                AdsSubmitRequestDTO adsSubmitBean = new AdsSubmitRequestDTO(getAdDeviceId(context), advertiselist.get(i).getADId(), AppSystem
                        .getInstance().getAppId(), productType, ContextDTO.getUserId(), !ILoginService.getIntance().isUserLogin(),
                        authorId, activateType);
                adsSubmitInfos.add(adsSubmitBean);
            }
        }
        // Nothing is submitted when every ad was filtered out, so the load manager never gets an
        // empty list from this path.
        if (adsSubmitInfos.size() > 0) {
            AdvertiseLoadManager.sumbitAdvertise(context, adsSubmitInfos);
        }
    }
}
