/*
 * Carries a contributor id plus authority and fee (gold) rules, the last two kept as raw JSON
 * strings and parsed into typed item lists only when the FromJson getters are called. A null or
 * empty string yields a new empty list instead of a parse, and nothing is cached, so every call
 * parses the string again.
 */
package com.jh.news.limit.dto;

import android.text.TextUtils;

import com.jh.authoritycomponentinterface.dto.JurisdictionLimitGroupItem;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 探针返回收费及权限等信息
 */
public class QueryNewsLimitGroup {

	private String ContributorId;     //投稿人

	private String AuthorityGroup;// 权限
	
	private String Gold;//收费
	
	public String getContributorId() {
		return ContributorId;
	}

	public void setContributorId(String contributorId) {
		ContributorId = contributorId;
	}

	public List<JurisdictionLimitGroupItem> getAuthorityGroupFromJson(){
		return TextUtils.isEmpty(AuthorityGroup) ? new ArrayList<JurisdictionLimitGroupItem>() : GsonUtil.parseList(AuthorityGroup, JurisdictionLimitGroupItem.class);
	}

	public List<GoldLimitGroupItem> getGoldGroupFromJson(){
		return TextUtils.isEmpty(Gold) ? new ArrayList<GoldLimitGroupItem>() : GsonUtil.parseList(Gold, GoldLimitGroupItem.class);
	}
	
	public String getAuthorityGroup() {
		return AuthorityGroup;
	}
	public void setAuthorityGroup(String authorityGroup) {
		AuthorityGroup = authorityGroup;
	}
	public String getGold() {
		return Gold;
	}
	public void setGold(String gold) {
		Gold = gold;
	}

	
}
