package com.jh.commercia.reflection;

/**
 * The share component as the business-news pages reach it (the app's share reflection).
 */
public class ShareReflection extends com.DependencyManage.ShareReflection {
}
