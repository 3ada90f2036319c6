/*
 * Tints goods-list widgets for the current app theme: each static method reads
 * CommonUtils.getThemeIndex and picks colour and drawable resources in a switch, changing only the
 * views passed in. Indices 1 and 4 give text_fontcolor_red, 2 gives green and 3 gives blue. Index
 * 5 and any unknown index fall to a shared default using text_font_color_red, a separate resource
 * id from text_fontcolor_red. The button method differs and sends index 4 to a black selector. No
 * state is kept, and because views are changed the calls belong on the UI thread.
 */
package com.jh.goodslisttemplate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.pelmedor.commonlib.R;

@SuppressLint("NewApi")
public class TextFontUtils {

    /**
     * Styles a text label and an add-to-cart image together; e.g. theme index 2 sets
     * text_font_color_green and template_btn_add_cart_green.
     */
    @SuppressLint("ResourceAsColor")
    public static void getThemeId(Context context, TextView textView, ImageView imageView) {
        // The index is looked up on every call, so a theme change applies the next time these
        // methods run.
        int index = CommonUtils.getThemeIndex(context);
        // An unlisted index is not an error; it falls through to default.
        switch (index) {
            // Case 1 and case 4 set the same colour and the same template_btn_add_cart1
            // background.
            case 1:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
                // The drawable becomes the ImageView background, not its image content, so any
                // image set as the source still draws over it.
                imageView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.template_btn_add_cart1));
                break;
            // Index 2 pairs green text with the green cart background.
            case 2:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_green));
                imageView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.template_btn_add_cart_green));
                break;
            case 3:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_blue));
                imageView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.template_btn_add_cart_blue));
                break;
            case 4:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
                imageView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.template_btn_add_cart1));
                break;
            // Case 5 is identical to default, which also catches 0, negative and larger indices.
            case 5:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_red));
                imageView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.template_btn_add_cart));
                break;
            default:
                textView.setTextColor(context.getResources()
                        .getColorStateList(R.color.text_font_color_red));
                imageView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.template_btn_add_cart));
                break;
        }

    }

    /**
     * 按主题设置文字颜色，并根据isorder显示升序或降序图标
     */
    @SuppressLint("ResourceAsColor")
    public static void getThemeId(Context context, TextView textView, ImageView imageView, boolean isorder) {
        // Uses the same colour mapping as the cart variant; isorder true picks an ascending price
        // icon and false a descending one. For example, index 3 with isorder false gives
        // text_font_color_blue and template_price_desc_blue.
        int index = CommonUtils.getThemeIndex(context);
        switch (index) {
            case 1:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
                if (isorder) {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_asc_red));
                } else {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_desc_red));
                }
                break;
            case 2:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_green));
                if (isorder) {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_asc_green));
                } else {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_desc_green));
                }
                break;
            case 3:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_blue));
                if (isorder) {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_asc_blue));
                } else {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_desc_blue));
                }
                break;
            // Duplicates case 1: red text with the red-suffixed price icons.
            case 4:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
                if (isorder) {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_asc_red));
                } else {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_desc_red));
                }
                break;
            // Case 5 and default both use the unsuffixed template_price_asc and
            // template_price_desc icons.
            case 5:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_red));
                if (isorder) {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_asc));
                } else {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_desc));
                }
                break;
            default:
                textView.setTextColor(context.getResources()
                        .getColorStateList(R.color.text_font_color_red));
                if (isorder) {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_asc));
                } else {
                    imageView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.template_price_desc));
                }
                break;
        }
    }


    /**
     * Text-only variant for labels without an icon; only the colour changes.
     */
    @SuppressLint("ResourceAsColor")
    public static void getThemeId(Context context, TextView textView) {
        int index = CommonUtils.getThemeIndex(context);
        switch (index) {
            case 1:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
                break;
            case 2:
                textView.setTextColor(context.getResources().getColorStateList(
                        R.color.text_font_color_green));
                break;
            case 3:
                textView.setTextColor(context.getResources().getColorStateList(
                        R.color.text_font_color_blue));
                break;
            // Index 4 repeats the case 1 colour, text_fontcolor_red.
            case 4:
                textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
                break;
            // Case 5 matches default and uses text_font_color_red.
            case 5:
                textView.setTextColor(context.getResources()
                        .getColorStateList(R.color.text_font_color_red));
                break;
            default:
                textView.setTextColor(context.getResources()
                        .getColorStateList(R.color.text_font_color_red));
                break;
        }
    }


    /**
     * Sets only the buy button background selector; unlike the text methods, index 4 maps to
     * qgp_goodsdetail_buy_selectorblack rather than a red resource.
     */
    public static void getThemeIds(Context context, Button button) {
        int index = CommonUtils.getThemeIndex(context);
        switch (index) {
            // The index 1 red, 2 green and 3 blue selectors follow the text colour themes.
            case 1:
                button.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.qgp_goodsdetail_buy_selectorred));
                break;
            case 2:
                button.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.qgp_goodsdetail_buy_selectorgreen));
                break;
            case 3:
                button.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.qgp_goodsdetail_buy_selectorblue));
                break;
            case 4:
                button.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.qgp_goodsdetail_buy_selectorblack));
                break;
            // Case 5 and any unlisted index share qgp_goodsdetail_buy_selector.
            case 5:
                button.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.qgp_goodsdetail_buy_selector));
                break;
            default:
                button.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.qgp_goodsdetail_buy_selector));
                break;
        }
    }
}
