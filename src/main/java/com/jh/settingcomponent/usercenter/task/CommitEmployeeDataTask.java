/*
 * Sends one key/value change of the current employee's profile to the server on a BaseTask and
 * parses the reply as EmplyeeInfoRet. The employee id comes from ContextDTO at run time, not from
 * the caller. doTask fills returnPartListDTO, and success hands that object, possibly null, to the
 * IResult listener. fail forwards the message to the same listener.
 */
package com.jh.settingcomponent.usercenter.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.model.EmplyeeInfoRet;
import com.jh.settingcomponent.utils.HttpUtil;
import com.jh.util.GsonUtil;

import java.util.HashMap;

/**
 * 提交员工个人资料
 *
 */
public class CommitEmployeeDataTask extends BaseTask {
    private IResult iAddResult;
    private EmplyeeInfoRet returnPartListDTO;// 提交的返回值
    private String keyName;
    private String value;

    public CommitEmployeeDataTask(String keyName, String value, IResult iAddResult) {
        this.keyName = keyName;
        this.value = value;
        this.iAddResult = iAddResult;
    }


    @Override
    public void doTask() throws JHException {
        try {
            // 参数判断，判断employeeid是否为空，如果传入的是空的employeeid直接返回null
            // employeeid，不需要访问网络或者访问网络并得到错误
            String employeeId = ContextDTO.getInstance().getEmployeeId();
            // When the id is empty or equals the constant compared here, no request is made and
            // returnPartListDTO stays null.
            if (!TextUtils.isEmpty(employeeId)
                    && !employeeId
                    .equals("00000000-0000-0000-0000-000000000000")) {
                JHHttpClient client = ContextDTO.getWebClient();
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("EmployeeId",ContextDTO.getInstance().getEmployeeId());
                map.put("Key",keyName);
                map.put("Value",value);
                // The body is the JSON of the EmployeeId/Key/Value map. A null reply skips
                // parsing.
                String colomns = client.request(
                        HttpUtil.URL_UPDATE_Employee_USER_INFO(),
                        GsonUtil.format(map));
                if (colomns != null) {
                    returnPartListDTO = GsonUtil.parseMessage(colomns,
                            EmplyeeInfoRet.class);
                }
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (iAddResult != null) {
            iAddResult.fail(errorMessage);
        }
    }

    @Override
    public void success() {
        // The listener receives null when the request was skipped, failed or returned nothing, so
        // it must check for null.
        if (iAddResult != null) {
            iAddResult.success(returnPartListDTO);
        }
    }
}
