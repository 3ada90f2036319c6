package com.jh.news.usercenter.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.reflect.LBSReflction;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.util.GsonUtil;

/**
 * The signed-in user as the news screens know it: the profile saved at login and the city the
 * location component last found.
 */
public class User {

	private static final String PREFERENCES = "newsuser";

	private ReturnUserDTO returnUserDTO;

	public ReturnUserDTO getReturnUserDTO() {
		return returnUserDTO;
	}

	public static boolean isLogined() {
		return ILoginService.getIntance().isUserLogin();
	}

	/**
	 * Only starts the login screen. It neither waits for nor reports the outcome.
	 */
	public static void login(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/**
	 * The user saved with setUserPreferences (an empty profile before any login).
	 */
	public static User getUserPreferences(Context context) {
		// Read afresh on each call, so a User built earlier does not see later saves.
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		User user = new User();
		String json = preferences.getString("user", null);
		// Without saved JSON the profile is empty, never null.
		user.returnUserDTO = json == null ? new ReturnUserDTO() : GsonUtil.fromJson(json, ReturnUserDTO.class);
		return user;
	}

	public void setUserPreferences(Context context, ReturnUserDTO returnUserDTO) {
		this.returnUserDTO = returnUserDTO;
		// commit writes synchronously, so the next getUserPreferences sees this profile. It blocks
		// the calling thread while writing.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("user", GsonUtil.format(returnUserDTO)).commit();
	}

	/**
	 * Where the user is, as far as the location component knows (only the city); null when
	 * unknown.
	 */
	public LocationInfo getLocationInfo() {
		CityInfoDto city = LBSReflction.getCacheCityInfo();
		if (city == null) {
			return null;
		}
		LocationInfo locationInfo = new LocationInfo();
		// Only the city name is filled in; every other LocationInfo field keeps its default.
		locationInfo.setCity(city.getName());
		return locationInfo;
	}
}
