package com.jh.contactfriendcomponent.utils;

import android.text.TextUtils;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

import java.util.Comparator;

/**
 * Puts entries with a letter-first short letter ahead of the others, then orders by pinyin.
 */
public class PinyinComparator implements Comparator<UserBasicDTO> {

	@Override
	public int compare(UserBasicDTO sortOne, UserBasicDTO sortTwo) {
		// A null on either side compares equal.
		if (sortOne == null || sortTwo == null) {
			return 0;
		} else {
			// An empty short letter on the first entry falls to the final -1 unless the second
			// is also empty, in which case the two compare equal.
			if (!TextUtils.isEmpty(sortOne.getShortLetter())) {
				if (TextUtils.isEmpty(sortTwo.getShortLetter())) {
					return 1;
				} else {
					boolean bOne = Character.isLetter(sortOne.getShortLetter()
							.charAt(0));
					boolean bTwo = Character.isLetter(sortTwo.getShortLetter()
							.charAt(0));
					if (bOne == false && bTwo) {
						return 1;
					} else if (bOne && bTwo == false) {
						// a letter sorts before a non-letter; falls through to -1
					} else {
						String sOne = sortOne.getPinYin();
						String sTwo = sortTwo.getPinYin();
						// Throws if either pinyin is null.
						return sOne.compareTo(sTwo);
					}
				}
			} else if (TextUtils.isEmpty(sortTwo.getShortLetter())) {
				return 0;
			}
		}
		return -1;
	}

}
