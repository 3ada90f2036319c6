package com.jh.news.v4;

import java.io.Serializable;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A sub-column with its headline items and news lists.
 */
public class PartDTO implements Serializable {
	/**
	 * The cache stores these objects as JSON through GsonUtil, so renaming a field changes the
	 * JSON it writes for them.
	 */
	private String PartId;
	private String PartName;
	private String ParentId;
	private int Order;
	private int OrderStatus;
	private Date ModifyTime;
	private List<HotSpotNewsDTO> HotSpot = new ArrayList<HotSpotNewsDTO>();
	private List<ReturnNewsDTO> DefaultNews = new ArrayList<ReturnNewsDTO>();
	private List<ReturnNewsDTO> NewsList = new ArrayList<ReturnNewsDTO>();
	private String ReturnNewsListDTO;
	private boolean IsContributor;

	public String getPartId() {
		return PartId;
	}

	public void setPartId(String partId) {
		this.PartId = partId;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		this.PartName = partName;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		this.ParentId = parentId;
	}

	public int getOrder() {
		return Order;
	}

	public void setOrder(int order) {
		this.Order = order;
	}

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.OrderStatus = orderStatus;
	}

	public Date getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.ModifyTime = modifyTime;
	}

	/**
	 * Never returns null. A null list from setHotSpot is replaced by an empty one that is kept in
	 * the field, so items the caller adds stay on the part.
	 */
	public List<HotSpotNewsDTO> getHotSpot() {
		if (HotSpot == null) {
			HotSpot = new ArrayList<HotSpotNewsDTO>();
		}
		return HotSpot;
	}

	public void setHotSpot(List<HotSpotNewsDTO> hotSpot) {
		this.HotSpot = hotSpot;
	}

	/**
	 * Never returns null. A null from setDefaultNews becomes a kept empty list.
	 */
	public List<ReturnNewsDTO> getDefaultNews() {
		if (DefaultNews == null) {
			DefaultNews = new ArrayList<ReturnNewsDTO>();
		}
		return DefaultNews;
	}

	public void setDefaultNews(List<ReturnNewsDTO> defaultNews) {
		this.DefaultNews = defaultNews;
	}

	/**
	 * Never returns null. A null from setNewsList becomes a kept empty list.
	 */
	public List<ReturnNewsDTO> getNewsList() {
		if (NewsList == null) {
			NewsList = new ArrayList<ReturnNewsDTO>();
		}
		return NewsList;
	}

	public void setNewsList(List<ReturnNewsDTO> newsList) {
		this.NewsList = newsList;
	}

	public String getReturnNewsListDTO() {
		return ReturnNewsListDTO;
	}

	public void setReturnNewsListDTO(String returnNewsListDTO) {
		this.ReturnNewsListDTO = returnNewsListDTO;
	}

	public boolean isContributor() {
		return IsContributor;
	}

	public void setContributor(boolean isContributor) {
		IsContributor = isContributor;
	}
}
