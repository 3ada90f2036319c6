package com.jh.commercia.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.commercia.bean.SideiItemDto;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-level columns (papers) the host last gave the business-news pages.
 */
public class OneLevelColumnHelper {
	private static OneLevelColumnHelper instance;
	private SharedPreferences preferences;

	private OneLevelColumnHelper() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("commercia_onelevelcolumn",
				Context.MODE_PRIVATE);
	}

	public static synchronized OneLevelColumnHelper getInstance() {
		if (instance == null) {
			instance = new OneLevelColumnHelper();
		}
		return instance;
	}

	/** Replaces the stored columns. */
	public synchronized void inserts(List<SideiItemDto> columns) {
		// A null list is stored as an empty list, so a later read finds no columns instead of the
		// old ones.
		preferences.edit()
				.putString("columns", GsonUtil.format(columns == null ? new ArrayList<SideiItemDto>() : columns))
				.commit();
	}

	private synchronized SideiItemDto select(String partId) {
		// The whole list is parsed on every lookup. "[]" stands in before anything has been
		// stored.
		List<SideiItemDto> columns = GsonUtil.parseList(preferences.getString("columns", "[]"), SideiItemDto.class);
		// A null partId never matches and gives null.
		if (columns != null && partId != null) {
			for (SideiItemDto column : columns) {
				// Case is ignored: "AB" finds a column stored as "ab". The first match wins.
				if (partId.equalsIgnoreCase(column.getPartId())) {
					return column;
				}
			}
		}
		return null;
	}

	public boolean isExists(String partId) {
		return select(partId) != null;
	}

	/** Name of the column, "" when unknown. */
	public String getParentName(String parentId) {
		SideiItemDto column = select(parentId);
		// "" also when the column exists but has no name.
		return column == null || column.getPartName() == null ? "" : column.getPartName();
	}
}
