package com.jh.onliveformobileinterface.interfac;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the live video player with the given arguments.
 */
public interface IToVideoPlayer {
	void goToVideoPlayer(Context context, Bundle bundle);
}
