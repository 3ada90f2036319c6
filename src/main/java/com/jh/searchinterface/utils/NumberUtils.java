/*
 * Static helpers for prices. They cover BigDecimal-based multiply and subtract, lenient string
 * parsing, and discount prices rounded to cents. They also format amounts to two decimals or in
 * units of ten thousand, and apply a lazily loaded money font to a TextView.
 */
package com.jh.searchinterface.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;

public class NumberUtils {
	/**
	 * Volatile so that, under the double-checked lock in setRMBShow, the font loaded by one thread
	 * is visible to others.
	 */
	private volatile static Typeface moneyFont;
	/**
	 * 乘法
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2乘数
	 * @return 两个参数的积
	 */
	public static double mul(String v1, String v2) {
		// Non-numeric text throws NumberFormatException and null throws NullPointerException;
		// getRealPriceForSale catches both.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static double sub(double v1, double v2) {
		// Going through Double.toString keeps the short decimal form, so sub(0.3, 0.1) gives 0.2
		// rather than 0.19999999999999998.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
	
	public static double strToDoulbe(String str){
		double doubleNum = 0.0;
		// Any failure, including null or empty input, leaves the result at 0.0.
		try {
			doubleNum = Double.parseDouble(str);
		} catch (Exception e) {

		}
		return doubleNum;
	}
	
	/**
	 * 
	 * @Description：获取销售折扣价
	 * @param price
	 * @param intensity
	 * @return
	 */
	public static double getRealPriceForSale (String price, String intensity) {
		double realPrice = 0;
		// A null or non-numeric intensity or price in the discount branch throws here, and the
		// outer catch leaves the result at 0.
		try {
			// Intensity is scaled by 0.1 before multiplying. Empty, "0" and "10" skip the discount
			// and return the parsed price. Example: price "19.99" with intensity "7.5" gives 0.75
			// × 19.99 = 14.9925, which rounds to 14.99.
			if(!"".equals(intensity) && !"0".equals(intensity) && !"10".equals(intensity)){
				double newPrice = NumberUtils.mul(""+NumberUtils.mul(intensity, "0.1"), price);
				// Shifts two decimal places left of the point so that HALF_UP rounding at scale 0
				// rounds to cents; dividing by 100 then shifts back.
				BigDecimal bg = new BigDecimal(newPrice * 100);	//把小数向右移位
				realPrice =  bg.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue()/100;	//四舍五入
			}else{
				realPrice = 0;
				try {
					realPrice = Double.parseDouble(price);
				} catch (Exception e) {

				}
			}
		} catch (Exception e) {
			
		}
		return realPrice;
	}
	
	
	public static String getShowPrice(double d) {
		// Locale.US forces a dot separator, so getDoublePriceCal and getShowGoldPrice can parse
		// the text back into a double.
		return String.format(Locale.US, "%.2f", d);
	}
	
	public static String getShowPriceRemoveZero(double d) {
		// Rounds half-up to cents, then drops trailing zeros: 12.50 shows as "12.5" and 3.0 as
		// "3".
		return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}
	
	/**
	 * 
	 * @Description：获得两个double精确到小数点后两位的相加的结果
	 * @param d
	 * @param e
	 * @return
	 */
	public static double getDoublePriceCal(double d, double e) {
		// Adds, formats to two decimals and parses again, which removes binary noise: 0.1 + 0.2 =
		// 0.30000000000000004 comes back as 0.3.
		return Double.parseDouble(getShowPrice(d + e));
	}
	
	/**
	 * 
	 * @Description：显示钱
	 * @param d
	 * @return
	 */
	public static String getShowGoldPrice(double d) {
		String s = "";
		double doubleNum = NumberUtils.strToDoulbe(NumberUtils.getShowPrice(d));	//保留2位小数 并转为double
		// Below ten thousand the two-decimal value is shown plainly, so 5000.5 shows "5000.5". At
		// or above it, the value is divided by 10000, which always gives a terminating decimal.
		// For example, 12345.678 becomes 12345.68 and then shows "1.234568万".
		if (doubleNum < 10000) {	//小于一万
			BigDecimal b = BigDecimal.valueOf(doubleNum);
			s = b.stripTrailingZeros().toPlainString();
		} else {
			BigDecimal b1 = BigDecimal.valueOf(doubleNum);
			BigDecimal b2 = new BigDecimal(10000);
			s = b1.divide(b2).stripTrailingZeros().toPlainString() + "万";	//转为万为单位的string
		}
		return s;
	}
	
	/**
	 * @Description：获取显示金币
	 * @param d
	 * @param rate选中汇率
	 * @return
	 */
	public static String getShowGoldPriceNew(double d, int rate) {
		// Multiplies by the integer rate before formatting: 2.5 at rate 100 shows "250".
		return getShowGoldPrice(rate * d);
	}
	
	public static void setRMBShow(Context context, TextView textview) {
		// Double-checked locking loads the asset font once. The context is read only on that first
		// load, and later calls reuse the cached Typeface.
		if(moneyFont == null) {
			synchronized(NumberUtils.class) {
				if(moneyFont == null) {
					moneyFont = Typeface.createFromAsset(context.getAssets(), "fonts/money.otf");
				}
			}
		}
		textview.setTypeface(moneyFont);
	}
	
}
