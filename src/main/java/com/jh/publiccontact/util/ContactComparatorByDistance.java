/*
 * Sorts contacts by ascending distance, and breaks distance ties by comparing each name's pinyin
 * form while ignoring case. A null or empty name is compared as an empty string.
 */
package com.jh.publiccontact.util;

import android.text.TextUtils;

import com.jh.publiccomtactinterface.model.ContactDTO;

import java.util.Comparator;

/**
 * 联系人排序比较
 *
 */
public class ContactComparatorByDistance implements Comparator<ContactDTO> {

	@Override
	public int compare(ContactDTO dto1, ContactDTO dto2) {
		if(null==dto2||null==dto1){
			// If either argument is null, the result is Integer.MAX_VALUE, which ranks dto1 after
			// dto2.
			return Integer.MAX_VALUE;
		}
				
			Integer compareDistance = Integer.valueOf(dto1.getDistance()).compareTo(
					dto2.getDistance());
			if(compareDistance==0){
				
				String name1 = TextUtils.isEmpty(dto1.getName())?"":dto1.getName();
				String name2 = TextUtils.isEmpty(dto2.getName())?"":dto2.getName();

				name1 = PinYinUtils.getPingYin(name1);
				name2 = PinYinUtils.getPingYin(name2);
				// 按拼音字母排序
				compareDistance = name1.compareToIgnoreCase(name2);
			}
			return compareDistance;
		
	}

}
