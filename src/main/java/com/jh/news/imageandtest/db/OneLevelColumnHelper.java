package com.jh.news.imageandtest.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-level news columns of the current account, as last loaded from the server.
 */
public class OneLevelColumnHelper {

	/**
	 * Lazily created by getInstance; the constructor reads the application context from AppSystem,
	 * so AppSystem must be ready before first use.
	 */
	private static OneLevelColumnHelper instance;
	private SharedPreferences preferences;

	private OneLevelColumnHelper() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("onelevelcolumn", Context.MODE_PRIVATE);
	}

	public static synchronized OneLevelColumnHelper getInstance() {
		if (instance == null) {
			instance = new OneLevelColumnHelper();
		}
		return instance;
	}

	/**
	 * Replaces the stored columns.
	 */
	public synchronized void inserts(List<SideiItemDto> columns) {
		preferences.edit().putString("columns", GsonUtil.format(columns == null ? new ArrayList<SideiItemDto>() : columns)).commit();
	}

	public synchronized List<SideiItemDto> select() {
		// The "[]" default makes a store with no saved columns read as an empty list.
		List<SideiItemDto> columns = GsonUtil.parseList(preferences.getString("columns", "[]"), SideiItemDto.class);
		// Callers always get a list, never null, even when the stored text does not parse.
		return columns == null ? new ArrayList<SideiItemDto>() : columns;
	}

	/**
	 * The stored column with that id, null when the account has no such column.
	 */
	public synchronized SideiItemDto select(String partId) {
		for (SideiItemDto column : select()) {
			// The match ignores case. A null partId matches nothing, because
			// equalsIgnoreCase(null) is false.
			if (column.getPartId() != null && column.getPartId().equalsIgnoreCase(partId)) {
				return column;
			}
		}
		return null;
	}

	public boolean isExists(String partId) {
		return select(partId) != null;
	}

	public String getParentName(String parentId) {
		SideiItemDto column = select(parentId);
		// An unknown parent gives "" rather than null.
		return column == null ? "" : column.getPartName();
	}

	public synchronized void delAll() {
		// After removal, select falls back to the "[]" default and returns an empty list.
		preferences.edit().remove("columns").commit();
	}
}
