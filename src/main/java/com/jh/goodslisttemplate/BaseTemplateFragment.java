/*
 * Abstract Fragment base for template screens that must implement ITemplateInit and exposes a
 * public title-change listener.
 */
package com.jh.goodslisttemplate;

import android.support.v4.app.Fragment;

import com.jh.goodslisttemplate.interfaces.ITemplateInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;

public abstract class BaseTemplateFragment  extends Fragment implements ITemplateInit {
	/**
	 * 标题切换接口
	 */
	public ITemplateTitleChanged iTemplateTitle;
}
