/*
 * Orders presale records by flash-sale start time, so an ascending sort puts the earliest start
 * first.
 */
package com.jh.qgp.goodsmine;

import com.jh.qgp.goodsmine.dto.precell.PreSellResDTO;

import java.util.Comparator;
import java.util.Date;

/**********
 * 说明：日期比较器
 **********/
public class DateComParator implements Comparator<PreSellResDTO>{

	@Override
	public int compare(PreSellResDTO lhs, PreSellResDTO rhs) {
		// If either record is null the pair counts as equal (0), so a stable sort leaves nulls
		// where they were.
		int numOne = 0;
		if(null != lhs && null != rhs){
			Date lhsStartTime = lhs.getFlashSaleStartTime();
			Date rhsStartTime = rhs.getFlashSaleStartTime();
			numOne = lhsStartTime.compareTo(rhsStartTime);
		}
		return numOne;
	}

}
