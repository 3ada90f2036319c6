package com.jh.news.v4;

import com.jh.news.news.model.ReturnNewsDTO;

import java.util.List;

/**
 * Answer of the recommended-reads query: groups (Bean) of news items.
 */
public class AtlasContentDto {
	/**
	 * Both this list and each Bean's NewsList are null when absent.
	 */
	private List<Bean> Data;

	public List<Bean> getData() {
		return Data;
	}

	public void setData(List<Bean> data) {
		Data = data;
	}

	public static class Bean {
		private List<ReturnNewsDTO> NewsList;

		public List<ReturnNewsDTO> getNewsList() {
			return NewsList;
		}

		public void setNewsList(List<ReturnNewsDTO> newsList) {
			NewsList = newsList;
		}
	}
}
