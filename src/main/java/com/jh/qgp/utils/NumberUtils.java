package com.jh.qgp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 封装了解决浮点数的乘、加、减的精度不正确的问题
 */
public class NumberUtils {

	/**
	 * 乘
	 * 
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static double mul(String v1, String v2) {
		// Parses strings directly, so the values keep their exact decimal digits; a bad string
		// throws NumberFormatException.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 减
	 * 
	 * @param v1
	 * @param v2
	 * @return v1-v2
	 */
	public static double sub(double v1, double v2) {
		// Goes through Double.toString so 0.3 becomes exactly 0.3, not its binary expansion.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 字符串转double，解析失败返回0
	 * 
	 * @param value
	 * @return
	 */
	public static double strToDoulbe(String value) {
		double doubleNum = 0.0;
		try {
			// Null, empty or non-numeric input returns 0.0.
			doubleNum = Double.parseDouble(value);
		} catch (Exception e) {
		}
		return doubleNum;
	}
	
	/**
	 * 获取实际售价
	 * 
	 * @param price
	 * @param intensity
	 * @return
	 */
	public static double getRealPriceForSale(String price, String intensity) {
		double realPrice = 0.0;
		try {
			// Empty, "0" or "10" intensity means no discount and falls through to returning the
			// original price.
			if ("".equals(intensity) || "0".equals(intensity)
					|| "10".equals(intensity)) {
				realPrice = 0.0;
			} else {
				// Intensity is on a ten-point scale: "8" gives 0.8, so price "99.9" gives 79.92.
				String intensityNew = mul(intensity, "0.1") + "";// 折扣率
				String newPrice = mul(intensityNew, price) + "";// 浮动后
				// Rounds half up to cents, e.g. 79.925 becomes 79.93.
				realPrice = new BigDecimal(Double.parseDouble(newPrice) * 100).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue()/100;// 四舍五入
				return realPrice;
			}
		} catch (Exception e) {
			// Any parse failure while discounting returns 0.0, not the original price.
			return realPrice;
		}
		try {
			// An unparsable original price leaves 0.0.
			realPrice = Double.parseDouble(price);// 原价
		} catch (Exception e) {
		}
		return realPrice;
	}

	/**
	 * 四舍五入，获取两位小数
	 * 
	 * @param value
	 * @return
	 */
	public static String getShowPrice(double value) {
		// Always a dot as decimal separator, whatever the device locale, so the text parses back.
		return String.format(Locale.US, "%.2f", value);
	}
	
	/**
	 * 四舍五入，获取两位小数,去掉末位0
	 * 
	 * @param value
	 * @return
	 */
	public static String getShowPriceRemoveZero(double value) {
		BigDecimal b = BigDecimal.valueOf(value);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}
	/**
	 * 相加后保留两位小数，四舍五入
	 */
	public static double getDoublePriceCal(double price,double deliveryPrice) {
		return Double.parseDouble(getShowPrice(price + deliveryPrice));
	}
	
	
	/**
	 * 返回价格格式
	 * @param value
	 * @return
	 */
	public static String getShowGoldPrice(double value) {
		double doubleNum = strToDoulbe(getShowPrice(value));
		String s;
		// Values from 10000 up are shown in units of ten thousand, e.g. 12345.6 becomes
		// "1.23456万".
		if (doubleNum < 10000) {
			// 小于1万，展示为原价
			BigDecimal b = BigDecimal.valueOf(doubleNum);
			s= b.stripTrailingZeros().toPlainString();
		} else {
			BigDecimal b1 = BigDecimal.valueOf(doubleNum);
			BigDecimal b2 = new BigDecimal(10000);
			s= b1.divide(b2).stripTrailingZeros().toPlainString()+"万";
		}
		return s;
	}
	
	/**
	 * 获得累计金币
	 * @param perGoldValue 1金币等于多少元人民币
	 * @return
	 */
	public static String getShowGoldPriceNew(double value,int perGoldValue){
		// Multiplies before formatting, so value 2.5 with perGoldValue 100 shows "250".
		return getShowGoldPrice(perGoldValue*value);
	} 
	//缓存字体，提高RMB符号的显示效果
	private static volatile Typeface moneyFont;
	/**
	 * 设置RMB符号
	 * @param context
	 * @param textview
	 */
	public static void setRMBShow(Context context, TextView textview) {
		// Double-checked locking with a volatile field loads the font asset only once across
		// threads.
		if(moneyFont == null){
			synchronized (NumberUtils.class) {
				if(moneyFont == null){
					moneyFont = Typeface.createFromAsset(context.getAssets(), "fonts/money.otf");
				}
			}
		}
		textview.setTypeface(moneyFont);
	}

}
