/*
 * Asks a public IP lookup service for the device's external address and stores it in private
 * shared preferences. doTask only calls GetNetIp and ignores its return value; the address reaches
 * other code only through the saved preference.
 */
package com.jh.common.collect.db.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.exception.JHException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class GetIPAddressTaskNew extends DelayTask {
	private Context context;
	/**
	 * Serves as both the preferences file name and the key, so readers must use it for both.
	 */
	public static String IP_NAME = "IPAddress";

	public GetIPAddressTaskNew(Context context) {
		this.context = context;
	}

	@Override
	public void doTask() throws JHException {
		GetNetIp();
	}

	public String GetNetIp() {
		String IP = "";
		try {
			String address = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
			URL url = new URL(address);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setUseCaches(false);
			// Only a 200 response is read; the body is joined line by line and parsed as JSON, and
			// a code of "0" is required before data.ip is saved.
			if (connection.getResponseCode() == 200) {
				InputStream in = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				StringBuilder retJSON = new StringBuilder();
				String tmpString = null;
				while ((tmpString = reader.readLine()) != null) {
					retJSON.append(tmpString + "\n");
				}
				JSONObject jsonObject = new JSONObject(retJSON.toString());
				String code = jsonObject.getString("code");
				if (code.equals("0")) {
					JSONObject data = jsonObject.getJSONObject("data");
					saveIPAddress(data.getString("ip"));
				} else {
					Log.e("GetNetIp", "IP接口异常，无法获取IP地址！");
				}
			} else {
				Log.e("GetNetIp", "网络连接异常，无法获取IP地址！");
			}
		} catch (Exception e) {
			Log.e("GetNetIp", "获取IP地址时出现异常，异常信息是：" + e.toString());
		}
		return IP;
	}

	private void saveIPAddress(String ip) {
		// A null or empty IP is skipped, which keeps any address stored earlier; commit writes the
		// value before returning.
		if (!TextUtils.isEmpty(ip)) {
			SharedPreferences pre = context.getSharedPreferences(
					IP_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.putString(IP_NAME, ip);
			editor.commit();
		}
	}

}
