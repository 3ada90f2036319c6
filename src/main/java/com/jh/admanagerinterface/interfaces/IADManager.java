package com.jh.admanagerinterface.interfaces;

import android.content.Context;

import com.jh.admanagerinterface.dto.PlatformADDto;

import java.util.List;

/**
 * Reads and stores per-platform, per-position ad settings.
 */
public interface IADManager {
	/**
	 * Service接口名
	 */
	public static final String ADManagerInterfaceName = "IADManager";

	/**
	 * 根据广告平台标识，获取广告平台流量分配比率
	 * 
	 * @param adPlat
	 * @return
	 */
	public String getADPlat(Context context, String adPlat);

	/**
	 * 获取广告配置方案
	 * 
	 * @param context
	 * @return
	 */
	public List<PlatformADDto> getADConfig(Context context);

	/**
	 * 获取指定广告位的配置信息
	 * 
	 * @param context
	 * @param adPos
	 * @return
	 */
	public PlatformADDto getSpecialConfig(Context context, String adPos,
			String adPlat);

	/**
	 * 插入广告平台配置信息
	 * 
	 * @param context
	 * @param platformADDto
	 */
	public void insertPlatformADDto(Context context,
			PlatformADDto platformADDto);
}
