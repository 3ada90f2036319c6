/*
 * Fetches advertising configuration for this app and stores it locally as PlatformADDto records.
 * It sends the app id to the Advertisement service's GetConfig endpoint and parses the reply into
 * an ADRsonponse. On a successful reply it writes one record per flow-allocation pair (position,
 * platform, rate) and one per SDK position entry (platform, app id, position, ad id). Every
 * failure leaves doTask as a fresh JHException.
 */
package com.jh.startpage.net.task;

import com.jh.admanagerinterface.dto.ADRsonponse;
import com.jh.admanagerinterface.dto.AdPosConfig;
import com.jh.admanagerinterface.dto.KeyValueADpos;
import com.jh.admanagerinterface.dto.KeyValueDto;
import com.jh.admanagerinterface.dto.KeyValueListDto;
import com.jh.admanagerinterface.dto.PlatformADDto;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.startpage.reflect.ADManagerRefectManager;
import com.jh.util.GsonUtil;

import java.util.List;

public class GetADConfigTask extends BaseTask{
    /**
     * Request envelope that is serialized by GsonUtil.format as the POST body, wrapping the Dto
     * that carries the app id.
     */
    class Req{

        Dto dto;

        public Dto getDto() {
            return dto;
        }

        public void setDto(Dto dto) {
            this.dto = dto;
        }
    }

    class Dto{

        String AppId;

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }
    }


    /**
     * Runs the request and writes the records. Records are inserted one by one as they are read,
     * so a failure partway leaves the earlier inserts in place.
     */
    @Override
    public void doTask() throws JHException {



            try {
                JHHttpClient webClient = ContextDTO.getWebClient();

                Dto dto=new Dto();
                dto.setAppId(AppSystem.getInstance().getAppId());
                Req req=new Req();
                req.setDto(dto);


                // The base address comes from the "Advertisement" entry of AddressConfig, with the
                // service path appended directly.
                final String url = AddressConfig.getInstance().getAddress("Advertisement")+"Pelmedor.AMP.ADM.SV.SDKManageSV.svc/GetConfig";
                final String resonponse = webClient.request(
                        url,
                        GsonUtil.format(req)
                );
                ADRsonponse parseMessage = GsonUtil.parseMessage( //解析返回的字符串为 ADRsonponse对象
                        resonponse,
                        ADRsonponse.class
                );

                // A reply that cannot be parsed becomes a JHException. The catch below replaces it
                // with a new one.
                if(parseMessage==null){
                    throw new JHException();
                }

                // When the server reports no success, nothing is stored and the task ends
                // normally.
                if (parseMessage.isIsSuccess()){  //判读是否请求成功
                    List<KeyValueListDto> KeyValueListDtoList=parseMessage.getFlowAllocation();
                    List<KeyValueADpos> adPosConfigList= parseMessage.getSDKConfigDic();
                    if(KeyValueListDtoList!=null&&!KeyValueListDtoList.isEmpty()){
                        // Each outer key is an ad position and each inner pair is (platform,
                        // rate). For example, position 3 with [(1,"60"),(2,"40")] inserts two
                        // records: pos "3", plat "1", rate "60", and pos "3", plat "2", rate "40".
                        for(KeyValueListDto valueListDto:KeyValueListDtoList){
                            Integer adPos=valueListDto.getKey();
                            List<KeyValueDto> KeyValueDtoList=valueListDto.getValue();
                            if(KeyValueDtoList==null||KeyValueDtoList.isEmpty()){
                                continue;
                            }
                            for(KeyValueDto keyValueDto:KeyValueDtoList){
                                Integer adPlat=keyValueDto.getKey();
                                String rat=keyValueDto.getValue();
                                PlatformADDto adDto=new PlatformADDto();
                                adDto.setAdPlat(adPlat+"");
                                adDto.setAdRate(rat);
                                adDto.setAdPos(adPos+"");
                                ADManagerRefectManager.insertPlatfromADDto(AppSystem.getInstance().getContext(),adDto);
                            }
                        }
                    }

                    // The early return leaves the flow-allocation records already inserted above.
                    if(adPosConfigList==null||adPosConfigList.isEmpty()){
                        return;
                    }

                    // Here the outer key is the platform. Its AdPosConfig gives one app id shared
                    // by all of its (position, ad id) pairs, and entries without a config or
                    // without positions are skipped.
                    for(KeyValueADpos keyValuePos:adPosConfigList){
                        Integer adPlat=keyValuePos.getKey();
                        AdPosConfig adPosConfig=keyValuePos.getValue();
                        if(adPosConfig==null){
                            continue;
                        }
                        String appid=adPosConfig.getAppId();
                        List<KeyValueDto>positionConfigs=adPosConfig.getAdPosConfig();
                        if(positionConfigs==null||positionConfigs.isEmpty()){
                            continue;
                        }
                        for(KeyValueDto keyValueDto:positionConfigs){
                            Integer adPos=keyValueDto.getKey();
                            String  adId=keyValueDto.getValue();
                            PlatformADDto adDto=new PlatformADDto();
                            adDto.setAdPlat(adPlat+"");
                            adDto.setAdId(adId);
                            adDto.setAdappid(appid);
                            adDto.setAdPos(adPos+"");
                            ADManagerRefectManager.insertPlatfromADDto(AppSystem.getInstance().getContext(),adDto);
                        }


                    }
                }




            } catch (Exception ee) {

                ee.printStackTrace();
                throw new JHException();
            }



    }



}
