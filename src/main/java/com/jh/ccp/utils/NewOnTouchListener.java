/*
 * Handles touches on a TextView, separating a long press from a short tap by hand. Pressing down
 * arms a 650 ms timer that calls performLongClick on the view's parent. Lifting the finger cancels
 * the timer, and if that happens before 650 ms the tapped URL span is opened: tel links in the
 * dialer, mailto links through the span itself, and any other URL in the in-app web view. The
 * timer Runnable is shared state: it is rebuilt lazily and set to null whenever a gesture ends or
 * is cancelled.
 */
package com.jh.ccp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

public class NewOnTouchListener implements OnTouchListener {
	private long startTime = 0;
	private long endTime = 0;
	private final int LONG_PRESSED_TIME = 650;
	private final float DEVIATION = 4.0f;
	private float newX, newY, oldX, oldY;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the listener.
	 */
	private Handler handler = new Handler();
	private Runnable runnable;
	private Context con;

	public NewOnTouchListener(Context con) {
		this.con = con;
	}

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		// The Runnable is recreated here because up, move and cancel set it to null. It captures
		// the view from the first event after a reset.
		if (null == runnable) {
			runnable = new Runnable() {
				@Override
				public void run() {
					// ~~~ 在此处理长时间点击的业务
					((View) v.getParent()).performLongClick();
				}
			};
		}
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			v.setPressed(true);
			newX = event.getX();
			newY = event.getY();
			startTime = System.currentTimeMillis();
			handler.postDelayed(runnable, LONG_PRESSED_TIME);
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			v.setPressed(false);
			endTime = System.currentTimeMillis();
			// ~~~ 判断手指抬起的时间与手指按下的时间进行判断
			handler.removeCallbacks(runnable);
			runnable = null;
			// A press of 700 ms has already fired the long click and skips the tap. A drag that
			// cancelled the timer still counts as a tap if it is released within 650 ms.
			if (endTime - startTime < LONG_PRESSED_TIME) {
				// ~~~ 这里处理出发短按事件的业务
				textOnClick(v, event, con);
			}
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			oldX = newX;
			newX = event.getX();
			oldY = newY;
			newY = event.getY();
			// The cancel test multiplies the two deltas. A move of 5 px by 4 px gives 20, which is
			// over 16 and cancels. A purely horizontal 30 px move gives 0 and does not cancel.
			if (Math.abs((newX - oldX) * (newY - oldY)) > 16) {
				v.setPressed(false);
				handler.removeCallbacks(runnable);
				runnable = null;
			}
		} else if (MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			v.setPressed(false);
			handler.removeCallbacks(runnable);
			runnable = null;
		}

		// ~~~ 返回值必须为true~每一次都要响应，如果onTouch事件返回了false，那么down事件之后的action_up事件无法被捕捉到
		return true;
	}

	/**
	 * Touch coordinates are turned into layout coordinates by subtracting the total padding and
	 * adding the scroll. For example, x 120 with left padding 20 and scrollX 0 gives 100. The
	 * layout then maps that point to a line and a character offset.
	 */
	public void textOnClick(View v, MotionEvent event, Context con) {
		TextView widget = (TextView) v;
		CharSequence text = ((TextView) v).getText();
		Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
		int x = (int) event.getX();
		int y = (int) event.getY();

		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();

		x += widget.getScrollX();
		y += widget.getScrollY();

		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		// Only the first span at the tapped offset is used, and only if it is a URLSpan; taps on
		// plain text do nothing.
		ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
		if (link.length != 0
				&& link[0] instanceof URLSpan) {
			URLSpan span = (URLSpan) link[0];
			String url = span.getURL();

			// This is a prefix test, so any URL starting with "tel" is dialed; ACTION_DIAL opens
			// the dialer without placing the call.
			if (url.startsWith("tel")) {// 电话
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				con.startActivity(intent);
			} else if (url.startsWith("mailto")) {// 邮件
				try {
					// The span's own click handling starts the mail app; if that throws, a toast
					// reports that no mail app was found.
					link[0].onClick(widget);
				} catch (Exception e) {
					BaseToastV.getInstance(con).showToastShort("没有发现邮件应用，无法发送");
				}
			} else {// 网站
				// 需打开app内部webview
				JHWebViewData jhWebViewData = new JHWebViewData();
				jhWebViewData.setUrl(url);
				JHWebReflection.startJHWebview(con, jhWebViewData);

			}
		}
	}
}
