/*
 * Lets a list switch its item layout from a selection flag.
 */
package com.jh.goodslisttemplate.interfaces;

public interface ISingleMulChange {
    void changeItemLayout(boolean isSelected);
}
