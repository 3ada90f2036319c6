/*
 * Orders contacts by ascending distance, breaking ties by comparing the pinyin form of the names
 * case-insensitively, with empty names treated as the empty string.
 */
package com.jh.contactfriendcomponent.utils;

import android.text.TextUtils;

import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.util.PinYinUtils;

import java.util.Comparator;

public class ContactComparatorByDistance implements Comparator<ContactDTO> {

	@Override
	public int compare(ContactDTO c1, ContactDTO c2) {
		// A null on either side yields Integer.MAX_VALUE, which is a positive result.
		if (c2 == null || c1 == null)
			return Integer.MAX_VALUE ;
		Integer cc1 = c1.getDistance();
		Integer cc2 = c2.getDistance();
		int result = cc1.compareTo(cc2);
		if (result == 0) {
			String n1 = TextUtils.isEmpty(c1.getName()) ? "" :c1.getName();
			String n2 = TextUtils.isEmpty(c2.getName()) ? "" :c2.getName();
			n1 = PinYinUtils.getPingYin(n1);
			n2 = PinYinUtils.getPingYin(n2);
			result = n1.compareToIgnoreCase(n2);
		}
		return result;
	}

}
