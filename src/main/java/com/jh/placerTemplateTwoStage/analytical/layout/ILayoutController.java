/*
 * Returns the containers describing the second-level layout for a first-level column key.
 */
package com.jh.placerTemplateTwoStage.analytical.layout;

import com.jh.placerTemplate.analytical.layout.model.Container;

import java.util.ArrayList;

/**
 * 加载2级栏目布局
 *
 */
public interface ILayoutController {
	public ArrayList<Container> getLayout(String oneColum);
}
