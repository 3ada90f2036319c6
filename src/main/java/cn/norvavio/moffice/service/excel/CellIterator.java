package cn.norvavio.moffice.service.excel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface of an iterator over the cells of a Worksheet range, row by row. next() gives
 * the position of the following cell as {row, column}.
 */
public interface CellIterator extends IInterface {

    boolean hasNext() throws RemoteException;

    /**
     * Returns {row, column}. A null array sent by the remote side arrives as null.
     */
    int[] next() throws RemoteException;

    static abstract class Stub extends Binder implements CellIterator {
        /**
         * Both sides must use the same descriptor; writeInterfaceToken and enforceInterface check
         * it on each call.
         */
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.excel.CellIterator";
        /**
         * Transaction codes are part of the wire contract. Renumbering breaks clients built with
         * the old values.
         */
        static final int TRANSACTION_hasNext = 1;
        static final int TRANSACTION_next = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. In the same process the local object is returned; otherwise
         * calls go through a Proxy.
         */
        public static CellIterator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CellIterator) {
                return (CellIterator) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard interface query with the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_hasNext:
                    data.enforceInterface(DESCRIPTOR);
                    boolean has = hasNext();
                    reply.writeNoException();
                    // The boolean travels as an int. The Proxy reads any nonzero value as true.
                    reply.writeInt(has ? 1 : 0);
                    return true;
                case TRANSACTION_next:
                    data.enforceInterface(DESCRIPTOR);
                    int[] cell = next();
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeIntArray(cell);
                    return true;
            }
            // Unknown codes fall through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CellIterator {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean hasNext() throws RemoteException {
                // Pooled parcels are recycled in finally, even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_hasNext, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int[] next() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_next, data, reply, 0);
                    reply.readException();
                    return reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
