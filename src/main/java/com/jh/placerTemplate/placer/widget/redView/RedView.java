/*
 * A TextView badge showing a red-dot count for one menu item. setData registers it with
 * RedDotViewManager under "Placer", keyed by the item id. updateRedDot checks the item's authority
 * and forwards the count model to a main-looper Handler. updateParentRedDot stores a child's count
 * in numMap and schedules a message with no object, so the handler sums the children instead. The
 * handler draws the count or a plain dot, hides the badge for zero, and reports its total to
 * parentId, so counts bubble up the menu tree; messages are ignored while detached, and
 * unRedDotRegister drops the registration.
 */
package com.jh.placerTemplate.placer.widget.redView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.model.PlacerRedDotModel;
import com.jh.placerTemplate.placer.widget.Interface.IRedInitData;
import com.jh.reddotcomponent.manager.RedDotViewManager;
import com.jh.reddotcomponentinterface.Interface.IRedView;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.DensityUtil;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedView extends TextView implements IRedView, IRedInitData {
	private PlacerRedDotModel model;
	/**
	 * Set by onAttachedToWindow and cleared by onDetachedFromWindow.
	 */
	private boolean isShow = false;
	private String parentId;
	private String id;
	/**
	 * Latest count per child menu id; read and written while holding this view's monitor.
	 */
	private volatile Map<String, Integer> numMap = new HashMap<String, Integer>();
	/**
	 * The main looper keeps badge changes on the UI thread whichever thread sends the message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (!isShow) {
				return;
			}
			int num = 0;
			RedDotNumModel m = (RedDotNumModel) msg.obj;
			// A null obj marks a message from updateParentRedDot: the total is the sum of stored
			// child counts, so {a:3, b:0, c:120} gives 123.
			if (m == null) {
				// 来自子菜单刷新
				synchronized (RedView.this) {
					Set<Map.Entry<String, Integer>> entrySet = numMap.entrySet();
					Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, Integer> next = iterator.next();
						num += next.getValue();
					}
				}
			} else {
				// 来自接口或者启动刷新;parentflag为1时不处理
				if (!TextUtils.isEmpty(id)) {
					MenuControllerImpl menuController = MenuControllerImpl.getInstance();
					JHMenuItem jhMenuItem = menuController.getJHMenuItem(id);
					if (jhMenuItem != null) {
						// Items with parentflag 1 ignore direct counts and show only what their
						// children report.
						int parentflag = jhMenuItem.getParentflag();
						if (parentflag == 1) {
							return;
						}
					}
				}

				num = m.getNum();
				// Hide-number mode shows an empty 10dp dot and returns before the parent is
				// notified.
				if (m.isHideNum()) {
					setText("");
					ViewGroup.LayoutParams params = getLayoutParams();
					params.width = DensityUtil.dip2px(getContext(), 10);
					params.height = DensityUtil.dip2px(getContext(), 10);
					setLayoutParams(params);
					setVisibility(View.VISIBLE);
					return;
				}
			}
			if (num > 0) {
				// Above 99 the badge shows "99+" at 7sp; a total of 123 displays "99+" while the
				// full 123 is still passed to the parent.
				if (num > 99) {
					setTextSize(7f);
				} else {
					setTextSize(8f);
				}
				setText(num > 99 ? "99+" : num + "");
				ViewGroup.LayoutParams params = getLayoutParams();
				params.width = DensityUtil.dip2px(getContext(), 15);
				params.height = DensityUtil.dip2px(getContext(), 15);
				setLayoutParams(params);
				setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(parentId)) {
					RedDotViewManager.getInstance().notifyParentRedView("Placer", parentId, id, num);
				}
			} else {
				// INVISIBLE keeps the layout space; zero is still reported so the parent's sum
				// drops.
				setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(parentId)) {
					RedDotViewManager.getInstance().notifyParentRedView("Placer", parentId, id, num);
				}
			}
		};
	};
	/**
	 * Resolved once per instance; when null, updateRedDot skips the authority check and passes
	 * every update through.
	 */
	private IGetAuthority mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);

	public RedView(Context context) {
		super(context);
	}

	public RedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void updateRedDot(final RedDotNumModel m) {
		MenuControllerImpl menuController = MenuControllerImpl.getInstance();
		// Without a menu item for this id, the update is dropped.
		final JHMenuItem item = menuController.getJHMenuItem(id);
		if (item != null) {
			if (mIGetAuthority == null) {
				Message msg = new Message();
				msg.obj = m;
				handler.sendMessage(msg);
				return;
			}
			int authority = mIGetAuthority.getAuthority(item.getAuthority(), "PlacerAuthority", null);
			// Authority 1 shows the count now, 2 waits for an asynchronous load, 0 sends a fresh
			// RedDotNumModel in place of m, and any other value drops the update.
			if (authority == 1) {
				Message msg = new Message();
				msg.obj = m;
				handler.sendMessage(msg);
			} else if (authority == 2) {// 异步
				mIGetAuthority.getAuthority(item.getAuthority(), "PlacerAuthority", new IGetAuthorityCallBack() {
					@Override
					public void onSucess(List list) {
						// After the asynchronous load the authority is queried again and the count
						// is shown only if it is now 1; onFail drops the update.
						if (mIGetAuthority.getAuthority(item.getAuthority(), "PlacerAuthority", null) == 1) {
							Message msg = new Message();
							msg.obj = m;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFail() {

					}
				});
			} else if (authority == 0) {// 发送空数据
				Message msg = new Message();
				RedDotNumModel num = new RedDotNumModel();
				msg.obj = num;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void updateParentRedDot(String childId, int num) {
		synchronized (this) {
			synchronized (this) {
				numMap.put(childId, num);
			}
			// Debounces child reports to one recount 10 ms after the last; it also cancels any
			// pending updateRedDot message, since those use what 0 too.
			handler.removeMessages(0);
			if (numMap.size() < 0) {
				return;
			}
			handler.sendEmptyMessageDelayed(0, 10);
		}
	}

	@Override
	public void setData(String id, String parentId) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		this.id = id;
		this.parentId = parentId;
		// Rebinding clears child counts so entries from a previous id are not summed.
		synchronized (this) {
			numMap.clear();
		}
		// Stays GONE until a message makes it visible.
		setVisibility(GONE);
		MenuControllerImpl menuController = MenuControllerImpl.getInstance();
		HashMap<String, JHMenuItem> menu = menuController.getMainMenu();
		JHMenuItem item = menu.get(id);
		if (item != null) {
			model = new PlacerRedDotModel();
			model.setKey(id);
			model.setBusiness(item.getBusiness());
			String extended = item.getExtended();
			// For NewsColumn items, the partId from the extended JSON is added to the registration
			// model.
			if (extended != null && "NewsColumn".equals(item.getBusiness())) {
				SideiItemDto sideiItemDto = GsonUtil.fromJson(extended, SideiItemDto.class);
				if (sideiItemDto != null) {
					model.setPartId(sideiItemDto.getPartId());
				}
			}
			// The same model object is kept so unRedDotRegister can unregister with it.
			RedDotViewManager.getInstance().registerView("Placer", model, this);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isShow = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isShow = true;
	}

	/**
	 * Does nothing unless setData found a menu item and built a model.
	 */
	public void unRedDotRegister() {
		if (model != null) {
			RedDotViewManager.getInstance().unregisterView("Placer", model, this);
		}
	}
}
