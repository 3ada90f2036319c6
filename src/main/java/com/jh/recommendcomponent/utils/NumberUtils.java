/*
 * Formats prices and works out sale prices with BigDecimal arithmetic. getRealPriceForSale uses
 * mul to scale the current price by a discount given in tenths, then rounds the result to cents.
 */
package com.jh.recommendcomponent.utils;

import java.math.BigDecimal;

public class NumberUtils {
    public static String getShowPrice(double price){
        return String.format("%.2f",price);
    }
    /**
     * 	得到特卖商品的现价
     * @param currPrice 商品现价
     * @param discount 折扣强度
     * @return
     */
    public static double getRealPriceForSale(String currPrice,String discount){
        double currPriceVlaue = 0.0;
        try {
            // The values "", "0" and "10" mean no discount, so the current price is returned
            // unchanged, or 0.0 if it cannot be parsed.
            if("".equals(discount) || "0".equals(discount) || "10".equals(discount)){
                currPriceVlaue = 0.0;
                try {
                    currPriceVlaue = Double.parseDouble(currPrice);
                } catch (Exception e) {
                }
            }else{
                // Example: discount "8" and price "100" give mul("8","0.1") = 0.8, then
                // mul("0.8","100") = 80.0, which becomes 8000 after scaling by 100, is rounded
                // half-up and is divided back to 80.0; an unparsable input throws into the outer
                // catch and yields 0.0.
                double discountedPrice = mul(""+mul(discount, "0.1"), currPrice);
                currPriceVlaue = new BigDecimal(discountedPrice * 100).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue()/100;
            }
        } catch (Exception e) {}
        return currPriceVlaue;
    } 
    
  //进行乘法运算
    public static double mul(String value1, String value2){
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.multiply(b2).doubleValue();
    }
}
