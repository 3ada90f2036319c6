package com.jh.common.messagecenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface by which the push services start and stop each other. */
public interface MessageReceiverService_ extends IInterface {
	void startService() throws RemoteException;

	void stopService() throws RemoteException;

	abstract class Stub extends Binder implements MessageReceiverService_ {
		private static final String DESCRIPTOR = "com.jh.common.messagecenter.MessageReceiverService_";
		static final int TRANSACTION_startService = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_stopService = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_startService:
				data.enforceInterface(DESCRIPTOR);
				startService();
				reply.writeNoException();
				return true;
			case TRANSACTION_stopService:
				data.enforceInterface(DESCRIPTOR);
				stopService();
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}
	}
}
