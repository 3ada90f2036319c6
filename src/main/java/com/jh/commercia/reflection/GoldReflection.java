package com.jh.commercia.reflection;

/**
 * The gold (reading reward) component as the business-news pages reach it (the app's gold
 * reflection).
 */
public class GoldReflection extends com.DependencyManage.GoldReflection {
}
