/*
 * Empty model that extends IBaseModel and declares no state or behaviour of its own.
 */
package com.jh.search.model;

import com.jh.framework.base.IBaseModel;

public class SearchModel extends IBaseModel {
}
