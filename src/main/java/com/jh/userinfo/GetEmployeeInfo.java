/*
 * Loads the current user's employee record on a background task. The task reuses any copy
 * UserInfoController returns and otherwise calls GetEmployeeInfoForPC. A parsed reply is saved to
 * SharedPreferences and cache with a CHANGEED notice, and a failure clears both with CLEAR.
 * getEmployeeInfo builds a new task on every call and passes it through executeTaskIfNotExist to
 * one executor created with a count of one.
 */
package com.jh.userinfo;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

public class GetEmployeeInfo {
    private static GetEmployeeInfo instance;
    private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);
    BaseTask employeeInfoTask;

    private GetEmployeeInfo() {
    }

    public static GetEmployeeInfo getInstance() {
        if (instance == null) {
            synchronized (GetEmployeeInfo.class) {
                if (instance == null) {
                    instance = new GetEmployeeInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 调接口获取员工信息
     */

    public void getEmployeeInfo() {
        employeeInfoTask = new BaseTask() {
            private EmployeeInfo employeeInfo = null;

            @Override
            public void doTask() throws JHException {
                try {
                    try {
                        // When neither cache nor SharedPreferences has a value, getEmlopyee itself
                        // calls getEmpFromNet. That runs getEmployeeInfo again, which passes
                        // another new task to executeTaskIfNotExist while this one is still
                        // running.
                        employeeInfo = UserInfoController.getDefault().getEmlopyee();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (employeeInfo != null) {
                        System.out.println(" xyt getEmployeeInfo getEmployeeInfo!=null");
                    } else {
                        String url = AddressConfig.getInstance().getAddress("EBCAddress")
                                + "Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/GetEmployeeInfoForPC";
                        System.out.println("xyt 调接口GetEmployeeInfoForPC");
                        JHHttpClient webClient = ContextDTO.getWebClient();
                        JsonObject jsonObject = new JsonObject();
                        // OrgId comes from the orgId entry of the bundled appId.xml asset, not
                        // from the logged-in user.
                        jsonObject.addProperty("OrgId", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
                        jsonObject.addProperty("UserId", ContextDTO.getCurrentUserIdWithEx());
                        String response = webClient.request(url, jsonObject.toString());
                        // Only a null body is rejected here; an empty string goes on to the
                        // parser.
                        if (response == null) {
                            throw new JHException();
                        }
                        employeeInfo = GsonUtil.parseMessage(response, EmployeeInfo.class);
                        saveCache(employeeInfo);
                    }
                } catch (ContextDTO.UnInitiateException e) {
                    e.printStackTrace();
                    throw new JHException();
                }
            }

            @Override
            public void fail(String msg) {
                System.out.println("xyt  调接口GetEmployeeInfoForPC  fail");
                // Failure empties both the SharedPreferences and cache copies and notifies
                // observers with CLEAR, so a later getEmlopyee finds nothing and requests again.
                UserInfoController.getDefault().clearEmpAndNotify();
                super.fail(msg);
            }

            private void saveCache(EmployeeInfo userInfo) {
                UserInfoController.getDefault().saveEmpAndNotify(userInfo);
            }
        };
        concurrenceExcutor.executeTaskIfNotExist(employeeInfoTask);
    }
}
