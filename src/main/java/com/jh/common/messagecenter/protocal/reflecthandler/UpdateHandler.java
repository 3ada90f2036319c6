package com.jh.common.messagecenter.protocal.reflecthandler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.UpdateMessage;
import com.jh.common.update.UpdateNotify;

/**
 * Processor (named in configure.xml, made by getInstance) of new-version messages: each one is
 * shown as an update notification, from the main thread (UpdateNotify makes its Handler there).
 */
public class UpdateHandler extends DefaultMessageHandler {
	private static final int UPDATE_NOTIFY_ID = 1006;
	private static final UpdateHandler instance = new UpdateHandler();
	/**
	 * Set through setContext. Until it is set, every packet is ignored.
	 */
	private Context context;
	/**
	 * Bound to the main looper, so notifications are made on the main thread whatever thread
	 * delivers the packet.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static UpdateHandler getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(MessagePacket packet) {
		if (packet == null || packet.getMessages() == null || context == null) {
			return;
		}
		for (JHMessage message : packet.getMessages()) {
			try {
				// A message that fails to parse is logged and skipped, and the rest of the packet
				// is still handled.
				final UpdateMessage update = new Gson().fromJson(message.getContent(), UpdateMessage.class);
				// Messages without a download URL are dropped.
				if (update != null && update.getDownLoadUrl() != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Every update uses the same id, 1006, for both id arguments.
							UpdateNotify.getInstance().notifyUpdate(context, update, UPDATE_NOTIFY_ID, UPDATE_NOTIFY_ID, true);
						}
					});
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}
}
