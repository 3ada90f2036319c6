/*
 * Builds the download URL for a file request. It reads a base address from appId.xml in the assets
 * and swaps in a cached client domain when one is set. The query is then filled either from the
 * request's JSON, using the key names listed in the dlparams parameter, or, without dlparams, by
 * appending fileID, buzType, buzMainDataID and fileType. Every failure returns an unsuccessful
 * result with a message instead of throwing a JSONException.
 */
package com.jh.jhwebview.download.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.download.UriEncoder;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.download.dto.DownloadFileDTO;
import com.jh.jhwebview.download.dto.DownloadUrlResultDTO;
import com.jh.utils.UrlResolution;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHttpUtils {
    public static DownloadUrlResultDTO getDownloadUrl(DownloadFileDTO fileDTO) {
        DownloadUrlResultDTO resultDTO=new DownloadUrlResultDTO();
        // A null or blank file id stops here, even on the dlparams path, which never reads the id.
        if (fileDTO.getFileID() == null || TextUtils.isEmpty(fileDTO.getFileID().trim())){
            resultDTO.setSuccess(false);
            resultDTO.setMsg("下载地址错误！");
            return resultDTO;
        }
        //获取配置文件中的url地址
        String url=AppSystem.getInstance().readXMLFromAssets("appId.xml","C+DownloadAddress");
        if (TextUtils.isEmpty(url)){
            resultDTO.setSuccess(false);
            resultDTO.setMsg("请配置下载地址！");
            return resultDTO;
        }
        //组件换域名
        IPublicClientCache publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
        String publicClientDomainCache = "";
        if (publicClientCache != null) {
            publicClientDomainCache = publicClientCache.getPublicClientDomainCache();
        }
        // The placeholder host is replaced only when a non-empty cached domain was obtained; with
        // no cache component the configured address is used as is.
        if (!"".equals(publicClientDomainCache)) {
            url = url.replace("oaserver:jcplusclient", publicClientDomainCache);
        }
       try {
           // A null json is treated as an empty object, so any name listed in dlparams then makes
           // getString throw and the result becomes the parse error below.
           JSONObject jsonObject=new JSONObject(fileDTO.getJson() == null ? "{}" : fileDTO.getJson());
           Map<String, String> params = UrlResolution.URLRequest(url);
          Map<String,String> newParams=new HashMap<>();
           if (params.containsKey("dlparams")) {
               String dlparams = params.get("dlparams");
               //截取名字
               dlparams = dlparams.substring(1, dlparams.length() - 1);
               if (dlparams.contains("|")) {
                   String[] paramsNames = dlparams.split("\\|");
                   for (int i = 0; i < paramsNames.length; i++) {
                       // Each trimmed name becomes a key whose value comes from the JSON, e.g. "a
                       // | b" with {"a":"1","b":"2"} gives a=1 and b=2.
                       newParams.put(paramsNames[i].trim(), jsonObject.getString(paramsNames[i].trim()));
                   }
               } else if (!TextUtils.isEmpty(dlparams)) {
                   newParams.put(dlparams, jsonObject.getString(dlparams));
               }
               //删除操作标识key
               params.remove("dlparams");
               newParams.putAll(params);
               resultDTO.setSuccess(true);
               resultDTO.setUrl(UriEncoder.appendParams(newParams,url));
           }else {//兼容
               String fileID=fileDTO.getFileID().trim();
               String buzType=fileDTO.getBuzType();
               String buzMainDataID=fileDTO.getBuzMainDataID();
               String fileType=fileDTO.getFiletype();
               resultDTO.setSuccess(true);
               // Legacy form concatenates the four fields straight onto the address with no
               // separator before fileID, so the configured address has to end with one; null
               // fields appear as the text "null".
               resultDTO.setUrl(url+"fileID="+fileID+"&buzType="+buzType+"&buzMainDataID="+buzMainDataID+"&fileType="+fileType);
           }
       }catch (JSONException e){
            e.printStackTrace();
           resultDTO.setSuccess(false);
           resultDTO.setMsg("下载地址解析错误！");
       }
        return resultDTO;
    }
}
