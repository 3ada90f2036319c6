package com.jh.goodslisttemplate.constants;

/**
 * 常量
 *
 */
public class TemplateConstants {
    /**
     * 组件名称
     */
    public static String COMPONENT_NAME = "Templates";
    /**
     * 搜索商品列表
     */
    public static String SEARCHGOODSLIST = "searchgoodslist";
    /**
     * 公共活动商品列表
     */
    public static String COMMONACTIVEGOODSLIST = "commongoodslist";

    /**
     * 店铺页面
     */
    public static String SHOPGOODSLIST = "shopgoodslist";
    /**
     * 分类页面
     */
    public static String SORTGOODSLIST = "categorygoodslist";
    /**
     * 模板名称
     */
    public static String TEMPLATE = "template";
    /**
     * 模板类型0
     */
    public static String TEMPLATE_TYPE_ZERO = "0";
    /**
     * 模板类型1
     */
    public static String TEMPLATE_TYPE_ONE = "1";
    /**
     * 模板类型2
     */
    public static String TEMPLATE_TYPE_TWO = "2";
    /**
     * 初始化加载模式
     */
    public static String ACTION_INIT_LOAD = "init_load";
    /**
     * 下拉加载模式
     */
    public static String ACTION_DOWN_LOAD = "down_load";
    /**
     * 上拉加载模式
     */
    public static String ACTION_UP_LOAD = "up_load";
    /**
     * 过滤
     */
    public static String ACTION_FILTER = "filter";
    /**
     * 价格升序排列
     */
    public static String ACTION_ASC_LOAD = "asc_load";
    /**
     * 价格降序排列
     */
    public static String ACTION_DESC_LOAD = "desc_load";
    /**
     * 综合排序
     */
    public static String ACTION_NOR_LOAD = "nor_load";
    /**
     * 销量排序
     */
    public static String ACTION_SALE_LOAD = "sale_load";
}
