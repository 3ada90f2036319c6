/*
 * Orders session entries: the fixed service scene entry comes first, then pinned entries by newest
 * pin time, then the rest by newest date.
 */
package com.jh.customerservice.util;

import com.jh.publiccomtactinterface.model.NewlyContactsDto;

import java.util.Comparator;

public class SessionsComparator implements Comparator<NewlyContactsDto> {

	@Override
	public int compare(NewlyContactsDto d1, NewlyContactsDto d2) {
		if("service8239b3e5-1875-e97d-718e-f148cb510b58".equals(d1.getSceneType())) {
			return -1;
		} else if("service8239b3e5-1875-e97d-718e-f148cb510b58".equals(d2.getSceneType())) {
			return 1;
		}
		if(d2.isTop()) {
			return d1.isTop() ? d2.getTopTime().compareTo(d1.getTopTime()) : 1;
		}
		return d1.isTop() ? -1 : d2.getDate().compareTo(d1.getDate());
	}

}
