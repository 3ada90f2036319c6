package com.jh.admanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.admanagerinterface.dto.PlatformADDto;
import com.jh.admanagerinterface.interfaces.IADManager;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The "admanager" component: keeps one PlatformADDto per ad platform and ad position (in the
 * "admanager" preferences) and picks a platform for a position by the stored traffic rates.
 */
public class ADManager implements IADManager {

	/**
	 * Preferences file with one JSON PlatformADDto per key "adPlat_adPos"; every value in it is
	 * read as a PlatformADDto.
	 */
	private static final String PREF = "admanager";
	private static ADManager instance;
	private final Random random = new Random();

	/**
	 * Lazily created; synchronized so two threads cannot each create an instance.
	 */
	public static synchronized ADManager getInstance() {
		if (instance == null) {
			instance = new ADManager();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
	}

	@Override
	public String getADPlat(Context context, String adPos) {
		List<PlatformADDto> platforms = new ArrayList<PlatformADDto>();
		double total = 0;
		for (PlatformADDto dto : getADConfig(context)) {
			// Only entries for this position with a positive, parseable rate take part; a null
			// adPos matches nothing.
			if (adPos != null && adPos.equals(dto.getAdPos()) && rate(dto) > 0) {
				platforms.add(dto);
				total += rate(dto);
			}
		}
		// Weighted pick. With rates 30 and 70 the total is 100; a pick of 45 passes the first (45
		// - 30 = 15) and lands on the second (15 - 70 < 0).
		double pick = random.nextDouble() * total;
		for (PlatformADDto dto : platforms) {
			pick -= rate(dto);
			if (pick < 0) {
				return dto.getAdPlat();
			}
		}
		// Reached when no entry qualifies: the list is empty and the total is 0.
		return null;
	}

	/**
	 * A null or unparseable rate counts as 0, which drops the entry from the pick.
	 */
	private static double rate(PlatformADDto dto) {
		try {
			return Double.parseDouble(dto.getAdRate());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public List<PlatformADDto> getADConfig(Context context) {
		List<PlatformADDto> result = new ArrayList<PlatformADDto>();
		// Order follows the preference map, so callers get no fixed order.
		for (Object json : prefs(context).getAll().values()) {
			result.add(GsonUtil.parseMessage(String.valueOf(json), PlatformADDto.class));
		}
		return result;
	}

	@Override
	public PlatformADDto getSpecialConfig(Context context, String adPos, String adPlat) {
		// The key has the form adPlat + "_" + adPos, the same form insertPlatformADDto writes.
		String json = prefs(context).getString(adPlat + "_" + adPos, null);
		return json == null ? null : GsonUtil.parseMessage(json, PlatformADDto.class);
	}

	/** Merges the given fields into the record of the platform and position. */
	@Override
	public synchronized void insertPlatformADDto(Context context, PlatformADDto platformADDto) {
		// Synchronized, so two merges on this instance cannot both read the old record and
		// overwrite each other.
		PlatformADDto stored = getSpecialConfig(context, platformADDto.getAdPos(), platformADDto.getAdPlat());
		if (stored == null) {
			// A new record is stored as given, null fields included.
			stored = platformADDto;
		} else {
			// Null fields in the argument leave the stored values as they are; only rate, id and
			// appid are merged.
			if (platformADDto.getAdRate() != null) {
				stored.setAdRate(platformADDto.getAdRate());
			}
			if (platformADDto.getAdId() != null) {
				stored.setAdId(platformADDto.getAdId());
			}
			if (platformADDto.getAdappid() != null) {
				stored.setAdappid(platformADDto.getAdappid());
			}
		}
		// commit writes synchronously, so the record is saved when this returns.
		prefs(context).edit().putString(stored.getAdPlat() + "_" + stored.getAdPos(), GsonUtil.format(stored)).commit();
	}
}
