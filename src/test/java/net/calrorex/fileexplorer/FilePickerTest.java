/*
 * Tests the category file picker through the uploadfile component. openPicker writes a 42-byte
 * notes/report.pdf to external storage and starts the picker through IStartFiles. It then builds
 * the started activity and waits until the category list has an adapter. list finds that list as
 * the root view of the fragment in R.id.fragment_id, and rows copies its adapter items so a row
 * can be found by name. The tests tap the documents category, then the file row. They check the
 * confirm button, the checked state and what the IConfirmFilesManager listeners receive.
 */
package net.calrorex.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.fileexploreinterface.FileInfo;
import com.jh.fileexploreinterface.IConfirmFiles;
import com.jh.fileexploreinterface.IConfirmFilesManager;
import com.jh.fileexploreinterface.IStartFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class FilePickerTest {

    /** A document on the phone, and the picker opened (single choice or not) on its category list. */
    private static net.calrorex.fileexplorer.activity.FileCategoryActivity openPicker(int checkSingle) throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "notes/report.pdf");
        // mkdirs creates the notes folder if needed, and try-with-resources closes the stream so
        // all 42 bytes are on disk before the picker looks for files.
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[42]);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IStartFiles start = (IStartFiles) ImplerControl.getInstance().getImpl("uploadfile", "IStartFiles", null);
        // checkSingle is passed through as the third argument: 1 in the single-choice test, 0 in
        // the other.
        start.startChooseFiles(host, 0, checkSingle, "");
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        net.calrorex.fileexplorer.activity.FileCategoryActivity picker = Robolectric
                .buildActivity(net.calrorex.fileexplorer.activity.FileCategoryActivity.class, next).setup().get();
        assertTrue(Servers.waitFor(() -> list(picker).getAdapter() != null, 10000));
        return picker;
    }

    private static ListView list(net.calrorex.fileexplorer.activity.FileCategoryActivity picker) {
        // The fragment's root view is cast straight to ListView, so the fragment's layout must be
        // the list itself.
        return (ListView) ((android.support.v4.app.Fragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_id)).getView();
    }

    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** Job "pick local files by category": a document on the phone is browsed by category, chosen and handed to the listeners. */
    @Test
    public void chosenDocumentReachesTheListeners() throws Exception {
        List<FileInfo> received = new ArrayList<>();
        IConfirmFilesManager manager = (IConfirmFilesManager) ImplerControl.getInstance().getImpl("uploadfile", "IConfirmFilesManager", null);
        manager.addListener(new IConfirmFiles() {
            @Override
            public void confirm(List<FileInfo> files) {
                received.addAll(files);
            }
        });
        net.calrorex.fileexplorer.activity.FileCategoryActivity picker = openPicker(0);
        View confirm = picker.findViewById(R.id.file_category_confirm);
        ListView list = list(picker);
        // Row 0 is the documents category; its label is read before the tap because afterwards the
        // adapter lists files instead.
        Object documents = list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        // the app's own crash log (<package>/logs/crashLog.txt) is a document on the phone as well
        List<Object> rows = rows(list);
        // The category label must be the documents word followed by the number of files, which
        // must equal the rows listed after the tap, the crash log included.
        assertEquals("文档 (" + rows.size() + ")", documents);
        // Rows are compared as strings, so each file row's item is its file name.
        int row = rows.indexOf("report.pdf");
        assertTrue(row >= 0);
        list.performItemClick(null, row, row);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, received.size());
        File doc = new File(Environment.getExternalStorageDirectory(), "notes/report.pdf");
        // The listener receives the absolute path and the 42-byte size that openPicker wrote.
        assertEquals(doc.getAbsolutePath(), received.get(0).filePath);
        assertEquals(42, received.get(0).fileSize);
    }

    /** In single choice a second tap on the chosen file unchecks its row, as nothing is chosen any more. */
    @Test
    public void secondTapUnchecksTheSingleChosenFile() throws Exception {
        net.calrorex.fileexplorer.activity.FileCategoryActivity picker = openPicker(1);
        ListView list = list(picker);
        list.performItemClick(null, 0, 0);
        int row = rows(list).indexOf("report.pdf");
        list.performItemClick(null, row, row);
        // Tapping the chosen row again unchecks it, and the confirm button goes back to GONE.
        list.performItemClick(null, row, row);
        assertFalse(list.isItemChecked(row));
        assertEquals(View.GONE, picker.findViewById(R.id.file_category_confirm).getVisibility());
    }
}
