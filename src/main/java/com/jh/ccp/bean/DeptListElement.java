package com.jh.ccp.bean;

/**
 * 部门树中的一项：部门、所在层级、是否有下级部门、是否展开。
 */
public class DeptListElement {
	private DeptInfoDTO dept;
	/**
	 * Depth in the tree, fixed at construction.
	 */
	private int level;
	private boolean hasChildren;
	/**
	 * A new element starts collapsed, and only setExpanded changes that.
	 */
	private boolean expanded;

	public DeptListElement(DeptInfoDTO dept, int level, boolean hasChildren) {
		this.dept = dept;
		this.level = level;
		this.hasChildren = hasChildren;
	}

	public DeptInfoDTO getDept() {
		return dept;
	}

	public int getLevel() {
		return level;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
