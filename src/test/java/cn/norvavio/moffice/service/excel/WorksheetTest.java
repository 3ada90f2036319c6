package cn.norvavio.moffice.service.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class WorksheetTest {

    /** The office app's side, as the test plays it: a sheet of string and number cells. */
    static class Sheet extends Worksheet.Stub {
        /**
         * Cells are keyed "row:col", so row 2, column 3 is "2:3".
         */
        final Map<String, Object> cells = new HashMap<>();

        @Override public CellIterator getCellIterator(int firstRow, int lastRow, int firstCol, int lastCol) { return null; }
        /**
         * Type 0 is an empty cell, 2 a string and 1 anything else, so booleans also report 1.
         */
        @Override public int getCellValueType(int row, int col) { Object v = cells.get(row + ":" + col); return v == null ? 0 : v instanceof String ? 2 : 1; }
        @Override public boolean getCellBooleanValue(int row, int col) { return Boolean.TRUE.equals(cells.get(row + ":" + col)); }
        @Override public void setCellBooleanValue(int row, int col, boolean value) { cells.put(row + ":" + col, value); }
        @Override public byte getCellErrorCode(int row, int col) { return 0; }
        @Override public void setCellErrorCode(int row, int col, byte errCode) { }
        /**
         * The value is unboxed without a check, so an empty or string cell throws here.
         */
        @Override public double getCellNumericValue(int row, int col) { return (Double) cells.get(row + ":" + col); }
        @Override public void setCellNumericValue(int row, int col, double value) { cells.put(row + ":" + col, value); }
        @Override public String getCellStringValue(int row, int col) { return (String) cells.get(row + ":" + col); }
        @Override public void setCellStringValue(int row, int col, String str) { cells.put(row + ":" + col, str); }
        /**
         * Raw text is stored as a plain string, so its type reads back as 2.
         */
        @Override public void setCellRawValue(int row, int col, String formula) { cells.put(row + ":" + col, formula); }
        @Override public boolean isEmpty() { return cells.isEmpty(); }
        @Override public String getName() { return "Sheet1"; }
    }

    /** Job "read and write cells of a spreadsheet": a client's calls cross the binder to the office app's sheet and back. */
    @Test
    public void clientReadsAndWritesCellsThroughTheBinder() throws RemoteException {
        Sheet sheet = new Sheet();
        // a binder from another process: no local interface, every call is a transaction
        IBinder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The parcel goes to the Stub's own onTransact, which unmarshals it and calls the
                // Sheet methods as a remote caller would reach them.
                return sheet.transact(code, data, reply, flags);
            }
        };
        // With no local interface, asInterface returns a proxy rather than the sheet itself, as
        // the next line checks.
        Worksheet client = Worksheet.Stub.asInterface(remote);
        assertNotSame(sheet, client);
        assertEquals("Sheet1", client.getName());
        client.setCellStringValue(2, 3, "total");
        client.setCellNumericValue(2, 4, 12.5);
        // Reading straight from the map shows the write crossed the binder.
        assertEquals("total", sheet.cells.get("2:3"));
        assertEquals("total", client.getCellStringValue(2, 3));
        assertEquals(12.5, client.getCellNumericValue(2, 4), 0);
        assertEquals(1, client.getCellValueType(2, 4));
        assertEquals(0, client.getCellValueType(9, 9));
    }
}
