/*
 * Exposes a worksheet across processes over Android Binder: callers read and write single cells by
 * row and column, ask for an iterator over a range of cells, and query whether the sheet is empty
 * and what it is named. On the calling side, Stub.asInterface returns either the local object or a
 * Proxy that packs each call's arguments into a Parcel behind an interface token and sends it with
 * a numbered transaction code. On the serving side, Stub.onTransact checks the token, reads the
 * arguments back in the same order, calls the concrete implementation, and writes a no-exception
 * header followed by the result. Both sides must agree on the token string, the transaction
 * numbers and the argument order of every method, or calls fail or land on the wrong method.
 */
package cn.norvavio.moffice.service.excel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because the Proxy implementation forwards each call to
 * another process, where the transaction itself can fail.
 */
public interface Worksheet extends IInterface {

    /**
     * The four bounds travel as four ints in exactly this order, so the Proxy's rowf, rowl, cellf
     * and celll map by position onto firstRow, lastRow, firstCol and lastCol.
     */
    CellIterator getCellIterator(int firstRow, int lastRow, int firstCol, int lastCol)
            throws RemoteException;

    /**
     * The int is passed through unchanged in both directions, so its meaning is set entirely by
     * the implementing side.
     */
    int getCellValueType(int row, int col) throws RemoteException;

    /**
     * Booleans cross the process boundary as an int, 1 for true and 0 for false, in both the
     * getter and the setter.
     */
    boolean getCellBooleanValue(int row, int col) throws RemoteException;

    void setCellBooleanValue(int row, int col, boolean value) throws RemoteException;

    /**
     * Error codes travel as a single byte each way, so only values from -128 to 127 can be
     * carried.
     */
    byte getCellErrorCode(int row, int col) throws RemoteException;

    void setCellErrorCode(int row, int col, byte errCode) throws RemoteException;

    double getCellNumericValue(int row, int col) throws RemoteException;

    void setCellNumericValue(int row, int col, double value) throws RemoteException;

    String getCellStringValue(int row, int col) throws RemoteException;

    void setCellStringValue(int row, int col, String str) throws RemoteException;

    /**
     * Sends its string with the same layout as setCellStringValue but under its own transaction
     * code, so it reaches a separate method on the serving side; nothing here checks the text.
     */
    void setCellRawValue(int row, int col, String formula) throws RemoteException;

    /**
     * Takes no arguments, so its request carries only the interface token.
     */
    boolean isEmpty() throws RemoteException;

    String getName() throws RemoteException;

    /**
     * Services extend this class and supply the worksheet methods; Binder delivers incoming calls
     * to onTransact, which unpacks them and dispatches to those methods.
     */
    static abstract class Stub extends Binder implements Worksheet {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.service.excel.Worksheet";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it, so callers in the same process get the object itself and skip parceling.
            attachInterface(this, "cn.norvavio.moffice.service.excel.Worksheet");
        }

        /**
         * Each code identifies one method on the wire: the Proxy sends it and onTransact switches
         * on it, so renumbering on one side alone routes calls to the wrong method. For example,
         * getName is sent as 13 and matched by the case for 13.
         */
        static final int TRANSACTION_getCellIterator = 1;
        static final int TRANSACTION_getCellValueType = 2;
        static final int TRANSACTION_getCellBooleanValue = 3;
        static final int TRANSACTION_setCellBooleanValue = 4;
        static final int TRANSACTION_getCellErrorCode = 5;
        static final int TRANSACTION_setCellErrorCode = 6;
        static final int TRANSACTION_getCellNumericValue = 7;
        static final int TRANSACTION_setCellNumericValue = 8;
        static final int TRANSACTION_getCellStringValue = 9;
        static final int TRANSACTION_setCellStringValue = 10;
        static final int TRANSACTION_setCellRawValue = 11;
        static final int TRANSACTION_isEmpty = 12;
        static final int TRANSACTION_getName = 13;

        /**
         * Turns a raw binder into a Worksheet the caller can use without caring whether the
         * implementation lives in this process or another.
         */
        public static Worksheet asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy that would only fail on its first
            // call.
            if (obj == null) {
                return null;
            } else {
                IInterface iface = obj.queryLocalInterface("cn.norvavio.moffice.service.excel.Worksheet");
                // The instanceof check makes sure a local object registered under the same
                // descriptor is returned only if it really implements Worksheet; otherwise calls
                // go through a Proxy.
                return (Worksheet) ((iface != null && iface instanceof Worksheet) ? iface
                        : new Worksheet.Stub.Proxy(obj));
            }
        }

        /**
         * The Stub is itself the Binder, so this is the object handed to other processes when the
         * service is published.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for every code handled here; any other code falls through to Binder's
         * default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case TRANSACTION_getCellIterator: {
                    // The token must be read before the arguments because the Proxy writes it
                    // first; enforceInterface throws SecurityException when it does not match this
                    // descriptor.
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    // Reads must mirror the Proxy's write order exactly, since a Parcel holds only
                    // values and no field names.
                    int rowf = data.readInt();
                    int rowl = data.readInt();
                    int cellf = data.readInt();
                    int celll = data.readInt();
                    CellIterator result = this.getCellIterator(rowf, rowl, cellf, celll);
                    // The header must precede the result: the Proxy's readException consumes it
                    // first, and without it the result bytes would be misread as the exception
                    // header.
                    reply.writeNoException();
                    // A null iterator is sent as a null binder; otherwise its binder is written so
                    // the caller can make further calls on it that come back to this process.
                    reply.writeStrongBinder((result != null) ? result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getCellValueType: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    int type = this.getCellValueType(row, col);
                    reply.writeNoException();
                    reply.writeInt(type);
                    return true;
                }
                case TRANSACTION_getCellBooleanValue: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    boolean value = this.getCellBooleanValue(row, col);
                    reply.writeNoException();
                    // Encoded as 1 or 0, matching the Proxy's check of the int against zero.
                    reply.writeInt((value ? 1 : 0));
                    return true;
                }
                case TRANSACTION_setCellBooleanValue: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    // Any nonzero int decodes as true, so 1 gives true, 0 gives false, and 5 would
                    // also give true.
                    boolean value = (0 != data.readInt());
                    this.setCellBooleanValue(row, col, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCellErrorCode: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    byte errCode = this.getCellErrorCode(row, col);
                    reply.writeNoException();
                    // Written as one byte, matching the Proxy's readByte.
                    reply.writeByte(errCode);
                    return true;
                }
                case TRANSACTION_setCellErrorCode: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    // The error code is read as a single byte, the same width the Proxy writes.
                    byte errCode = data.readByte();
                    this.setCellErrorCode(row, col, errCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCellNumericValue: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    double value = this.getCellNumericValue(row, col);
                    reply.writeNoException();
                    reply.writeDouble(value);
                    return true;
                }
                case TRANSACTION_setCellNumericValue: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    // Read as an 8-byte double, matching the Proxy's writeDouble.
                    double value = data.readDouble();
                    this.setCellNumericValue(row, col, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCellStringValue: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    String result = this.getCellStringValue(row, col);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setCellStringValue: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    // readString returns null when the sender wrote null, and that null is passed
                    // to the implementation unchanged.
                    String value = data.readString();
                    this.setCellStringValue(row, col, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCellRawValue: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    int row = data.readInt();
                    int col = data.readInt();
                    // Unpacked exactly like the plain string setter; only the transaction code
                    // tells the two apart.
                    String formula = data.readString();
                    this.setCellRawValue(row, col, formula);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEmpty: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    // No arguments follow the token for this call.
                    boolean ret = this.isEmpty();
                    reply.writeNoException();
                    reply.writeInt((ret ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface("cn.norvavio.moffice.service.excel.Worksheet");
                    // A null name is written as a null string, and the Proxy reads it back as
                    // null.
                    String result = this.getName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Binder sends this code without a token, so no enforceInterface here; the reply
                // is only the descriptor string, which lets a peer learn which interface this
                // binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("cn.norvavio.moffice.service.excel.Worksheet");
                    return true;
                }
            }
            // The default Binder handler covers its own system codes and returns false for codes
            // it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation: each method marshals its arguments, makes a blocking call on
         * the remote binder, and unmarshals the reply.
         */
        private static class Proxy implements Worksheet {
            /**
             * The binder of the remote Stub; every method sends its transaction through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor that each call writes as its token and the Stub
             * enforces.
             */
            public String getInterfaceDescriptor() {
                return "cn.norvavio.moffice.service.excel.Worksheet";
            }

            public CellIterator getCellIterator(int rowf, int rowl, int cellf, int celll)
                    throws RemoteException {
                // Parcels come from a shared pool and are returned in the finally block, even when
                // transact or readException throws, so a failing call does not hold on to them.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                CellIterator _result;
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(rowf);
                    _data.writeInt(rowl);
                    _data.writeInt(cellf);
                    _data.writeInt(celll);
                    // Flags of 0 make the call synchronous: it blocks until the remote onTransact
                    // has finished and filled the reply.
                    this.mRemote.transact(TRANSACTION_getCellIterator, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply; otherwise it
                    // consumes the no-exception header so the result can be read next.
                    _reply.readException();
                    // The reply's binder is handed to CellIterator.Stub.asInterface to obtain a
                    // usable iterator.
                    _result = CellIterator.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same pattern as the other getters: token, row, column, then the reply header and a
             * single int.
             */
            public int getCellValueType(int row, int col) throws RemoteException {
                int result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    this.mRemote.transact(TRANSACTION_getCellValueType, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public boolean getCellBooleanValue(int row, int col) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    this.mRemote.transact(TRANSACTION_getCellBooleanValue, _data, _reply, 0);
                    _reply.readException();
                    // Returning from inside the try is fine: the int is read before the finally
                    // block recycles the reply.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setCellBooleanValue(int row, int col, boolean value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    // True goes out as 1 and false as 0; the Stub treats any nonzero value as
                    // true.
                    _data.writeInt(value ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setCellBooleanValue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte getCellErrorCode(int row, int col) throws RemoteException {
                byte result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    this.mRemote.transact(TRANSACTION_getCellErrorCode, _data, _reply, 0);
                    _reply.readException();
                    // One byte is read, the same width the Stub writes for the error code.
                    result = _reply.readByte();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public void setCellErrorCode(int row, int col, byte errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    // The error code is written as one byte after row and column, the order the
                    // Stub reads them.
                    _data.writeByte(errCode);
                    this.mRemote.transact(TRANSACTION_setCellErrorCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public double getCellNumericValue(int row, int col) throws RemoteException {
                double result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    this.mRemote.transact(TRANSACTION_getCellNumericValue, _data, _reply, 0);
                    _reply.readException();
                    // The value arrives as an 8-byte double written by the Stub's writeDouble.
                    result = _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public void setCellNumericValue(int row, int col, double value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    // Written after row and column, the order in which the Stub reads them.
                    _data.writeDouble(value);
                    this.mRemote.transact(TRANSACTION_setCellNumericValue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getCellStringValue(int row, int col) throws RemoteException {
                String result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    this.mRemote.transact(TRANSACTION_getCellStringValue, _data, _reply, 0);
                    _reply.readException();
                    // May be null if the implementation returned null.
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public void setCellStringValue(int row, int col, String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    // writeString accepts null, so a null string reaches the implementation as
                    // null.
                    _data.writeString(str);
                    this.mRemote.transact(TRANSACTION_setCellStringValue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setCellRawValue(int row, int col, String formula) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    _data.writeInt(row);
                    _data.writeInt(col);
                    // Same layout as setCellStringValue; only transaction code 11 distinguishes
                    // the two.
                    _data.writeString(formula);
                    this.mRemote.transact(TRANSACTION_setCellRawValue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isEmpty() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    // Only the token is sent; the reply holds the header and an int that is
                    // nonzero for true.
                    this.mRemote.transact(TRANSACTION_isEmpty, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getName() throws RemoteException {
                String result;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.norvavio.moffice.service.excel.Worksheet");
                    this.mRemote.transact(TRANSACTION_getName, _data, _reply, 0);
                    _reply.readException();
                    // The name may come back null if the implementation returned null.
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}
