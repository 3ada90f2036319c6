package com.jh.ccp.dao.task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.exception.JHException;

/**
 * 从本地数据库读出部门，建成部门树：mDeptRootList 为顶层部门，mDeptRoot 为按树的先序排列的全部部门。
 */
public class LoadDeptListTask extends BaseTask {
	private Context context;
	private LinkedList<DeptListElement> roots = new LinkedList<DeptListElement>();
	private LinkedList<DeptListElement> all = new LinkedList<DeptListElement>();

	public LoadDeptListTask(Context context) {
		this.context = context;
	}

	@Override
	public void doTask() throws JHException {
		List<DeptInfoDTO> depts = DeptInfoDao.getInstance(context).getDeptInfo();
		Set<String> ids = new HashSet<String>();
		for (DeptInfoDTO dept : depts) {
			ids.add(dept.getDeptId());
		}
		for (DeptInfoDTO dept : depts) {
			// A dept is a root when its parentId matches no loaded dept, so a dept whose parent is
			// missing also becomes a root.
			if (!ids.contains(dept.getParentId())) {
				DeptListElement element = new DeptListElement(dept, 0, !children(depts, dept).isEmpty());
				roots.add(element);
				addTree(depts, element);
			}
		}
	}

	/**
	 * The element is added before its children, which gives pre-order. Each child's level is its
	 * parent's level plus one.
	 */
	private void addTree(List<DeptInfoDTO> depts, DeptListElement element) {
		all.add(element);
		for (DeptInfoDTO child : children(depts, element.getDept())) {
			addTree(depts, new DeptListElement(child, element.getLevel() + 1, !children(depts, child).isEmpty()));
		}
	}

	private List<DeptInfoDTO> children(List<DeptInfoDTO> depts, DeptInfoDTO parent) {
		List<DeptInfoDTO> children = new ArrayList<DeptInfoDTO>();
		for (DeptInfoDTO dept : depts) {
			// A dept that names itself as its parent is skipped, which stops the recursion from
			// looping on it.
			if (parent.getDeptId().equals(dept.getParentId()) && !dept.getDeptId().equals(parent.getDeptId())) {
				children.add(dept);
			}
		}
		return children;
	}

	@Override
	public void success() {
		// The shared lists are replaced only here, after the whole tree has been built.
		CCPAppinit.mDeptRootList.clear();
		CCPAppinit.mDeptRootList.addAll(roots);
		CCPAppinit.mDeptRoot.clear();
		CCPAppinit.mDeptRoot.addAll(all);
	}
}
