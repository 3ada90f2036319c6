/*
 * Carousel view for the two-stage template. On creation it calls setNoRefresh(false) on a hosting
 * IrectangleTwoStageActivity, and while attached it handles RefreshEvent by calling loadTurnView.
 */
package com.jh.placerTemplateTwoStage.placer.widget.carouselFigureView;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplateTwoStage.Interface.IrectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.utils.RefreshEvent;

public class CarouselFigureView extends
		com.jh.placerTemplate.placer.widget.carouselFigureView.CarouselFigureView {

	public CarouselFigureView(Context context) {
		super(context);
	}

	public CarouselFigureView(Context context, Widget widget) {
		super(context, widget);
		// Contexts that are not an IrectangleTwoStageActivity are left untouched.
		if (context != null && context instanceof IrectangleTwoStageActivity) {
			((IrectangleTwoStageActivity) context).setNoRefresh(false);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is tied to attachment and paired with unregister on detach, so only
		// attached carousels receive refresh events.
		EventControler.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventControler.getDefault().unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(RefreshEvent event) {
		loadTurnView();
	}
}
