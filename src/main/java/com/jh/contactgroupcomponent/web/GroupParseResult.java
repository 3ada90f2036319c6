/*
 * Handles a scanned QR text that contains "AppSquare/Check". It reads the query parameters and
 * URL-decodes the squareId value as UTF-8. It then opens GroupWebActivity with the full text as
 * its address. It returns true only when a non-empty group id opened the page.
 */
package com.jh.contactgroupcomponent.web;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.qrcodecomponentinterface.IParseResult;
import com.jh.utils.UrlResolution;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

public class GroupParseResult implements IParseResult {

    @Override
    public boolean parseResult(Activity context, String result) {

        try {
            String qrcodeGroupDetailUrl = "AppSquare/Check";
            if (!TextUtils.isEmpty(result) && result.contains(qrcodeGroupDetailUrl)) {
                Map<String, String> mapRequest = UrlResolution.URLRequest(result);
                String groupId = "";

                if (mapRequest.keySet() != null) {
                    Iterator<String> it = mapRequest.keySet().iterator();

                    while (it.hasNext()) {
                        String strRequestKey = it.next();
                        // The key is matched case-insensitively; if several keys match, the last
                        // one iterated wins.
                        if (strRequestKey.equalsIgnoreCase("squareId")) {
                            groupId = URLDecoder.decode(mapRequest.get(strRequestKey), "utf-8");
                        }
                    }
                }
                if (!TextUtils.isEmpty(groupId)) {
                    GroupWebActivity.startGroupWebActivity(context, "群信息", result, groupId, true);
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad percent-escape during decoding, is reported as not
            // handled.
            return false;
        }

        return false;
    }
}
