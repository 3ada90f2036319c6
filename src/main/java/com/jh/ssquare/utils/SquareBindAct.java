/*
 * Fills one activity list item from an ActivityViewDto. bindData parses the DTO's JSON extension
 * into an ActDomain and pushes theme, picture, logo, end-time text and one of three footers (ended
 * count, joined label, or join button) into an IFillData4Intersting holder. The join button's
 * shared listener reads the DTO back from the clicked view's tag and opens the partake screen. One
 * SparseBooleanArray is shared by every bound item and is handed to the expandable description
 * together with the group index.
 */
package com.jh.ssquare.utils;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.interfaces.IBindItemData;
import com.jh.activitycomponentinterface.interfaces.IFillData4Intersting;
import com.jh.common.app.application.AppSystem;
import com.jh.ssquare.activity.ActivityPartakeActivity;
import com.jh.ssquare.common.TimeUtils;
import com.jh.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SquareBindAct implements IBindItemData{
	/**
	 * Overwritten on each bindData call, so it holds only the most recently bound item.
	 */
	private ActivityViewDto dto = null;
	/**
	 * Shared across all groups; setExpendViewText receives it with groupIndex, so it must live as
	 * long as the list does.
	 */
	private SparseBooleanArray arr = new SparseBooleanArray();
	/**
	 * Returns the same holder it was given. Nothing is filled when data is null or the holder is
	 * not IFillData4Intersting, and only theme and picture are filled when the JSON extension does
	 * not parse.
	 */
	@Override
	public Object bindData(Object viewHolder, ActivityViewDto data, int groupIndex) {
		if (data instanceof ActivityViewDto) {
			dto = data;
			// Two-digit month and day plus 24-hour time, with the Chinese month and day markers
			// between them.
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日   HH:mm");
			if (viewHolder instanceof IFillData4Intersting) {
				String str = dto.getJsonExt();
				// Gson fills ActDomain by field name, so the JSON keys must match actLogo,
				// actStatus, description, isJoin and joinCount.
				ActDomain domain = GsonUtil.parseMessage(str,ActDomain.class);
				((IFillData4Intersting) viewHolder).setActTheme(dto.getActTheme());
				((IFillData4Intersting) viewHolder).setPicUrl(dto.getActIconPath());
				if(domain != null){
					// The DTO's own logo wins; the JSON logo is used only when the DTO's logo is
					// empty, and no logo is set when both are missing.
					String actLogo = dto.getActLogo();
					if (TextUtils.isEmpty(actLogo)) {
						if (domain.actLogo != null) {
							((IFillData4Intersting) viewHolder).setLogoUrl(domain.actLogo);
						}
					}else{
						((IFillData4Intersting) viewHolder).setLogoUrl(actLogo);
					}
					// Formatted before the branch because both not-ended cases show it followed by
					// the "ends" suffix.
					String comDt = formatter.format(dto.getEndTime());
					// The activity counts as ended when the server status is 0 or when
					// its end time is not after now.
					if (domain.actStatus == 0 || TimeUtils.compareData(dto.getEndTime(), new Date()) <= 0) {//已经结束
						((IFillData4Intersting) viewHolder).setActivitystime("已结束");
						((IFillData4Intersting) viewHolder).setAttendVisibility(View.GONE);
						((IFillData4Intersting) viewHolder).setAccountVisibility(View.VISIBLE);
						((IFillData4Intersting) viewHolder).setAcount(domain.joinCount + "人参加");
					}else{
						// Still running: a joined user sees a joined label instead of a count;
						// anyone else sees the join button, which carries this DTO and the shared
						// listener.
						if (domain.isJoin) {
							((IFillData4Intersting) viewHolder).setActivitystime(comDt+"结束");
							((IFillData4Intersting) viewHolder).setAttendVisibility(View.GONE);
							((IFillData4Intersting) viewHolder).setAccountVisibility(View.VISIBLE);
							((IFillData4Intersting) viewHolder).setAcount("已参加");
						}else {
							((IFillData4Intersting) viewHolder).setActivitystime(comDt+"结束");
							((IFillData4Intersting) viewHolder).setAttendVisibility(View.VISIBLE);
							((IFillData4Intersting) viewHolder).setAccountVisibility(View.GONE);
							((IFillData4Intersting) viewHolder).setBtTag(dto);
							((IFillData4Intersting) viewHolder).setOclickListener(joinListener);
						}
					}

					((IFillData4Intersting) viewHolder).setExpendViewText(domain.description, arr,groupIndex);

				}
			}
		}
		return viewHolder;
	}

	/**
	 * Casts the clicked view's tag to ActivityViewDto, so it relies on the DTO passed to setBtTag
	 * and fails if the tag is anything else.
	 */
	private View.OnClickListener joinListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivityViewDto tag = (ActivityViewDto) v.getTag();
			// Uses the application context from AppSystem rather than the view's context.
			ActivityPartakeActivity.startActivity(AppSystem.getInstance().getContext(), tag.getId(),tag.getActTheme());
		}
	};
	
	/**
	 * Gson target for the JSON extension; joinCount is declared last but is read like the others.
	 */
	public class ActDomain{
		String actLogo;
		int actStatus;
		String description;
		boolean isJoin;
		public String getActLogo() {
			return actLogo;
		}
		public void setActLogo(String actLogo) {
			this.actLogo = actLogo;
		}
		public int getActStatus() {
			return actStatus;
		}
		public void setActStatus(int actStatus) {
			this.actStatus = actStatus;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public boolean isJoin() {
			return isJoin;
		}
		public void setJoin(boolean isJoin) {
			this.isJoin = isJoin;
		}
		public int getJoinCount() {
			return joinCount;
		}
		public void setJoinCount(int joinCount) {
			this.joinCount = joinCount;
		}
		int joinCount;
	}
}
