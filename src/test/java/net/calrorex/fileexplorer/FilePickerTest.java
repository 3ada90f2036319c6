package net.calrorex.fileexplorer;

import static org.junit.Assert.assertEquals;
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

@RunWith(AppTestRunner.class)
public class FilePickerTest {

    /** Job "pick local files by category": a document on the phone is browsed by category, chosen and handed to the listeners. */
    @Test
    public void chosenDocumentReachesTheListeners() throws Exception {
        // The file goes on external storage, where the category scan looks. Its 42 bytes are
        // checked as fileSize at the end.
        File doc = new File(Environment.getExternalStorageDirectory(), "notes/report.pdf");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[42]);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<FileInfo> received = new ArrayList<>();
        // The listener manager and the chooser are both looked up by name under "uploadfile".
        IConfirmFilesManager manager = (IConfirmFilesManager) ImplerControl.getInstance().getImpl("uploadfile", "IConfirmFilesManager", null);
        manager.addListener(new IConfirmFiles() {
            @Override
            public void confirm(List<FileInfo> files) {
                received.addAll(files);
            }
        });
        IStartFiles start = (IStartFiles) ImplerControl.getInstance().getImpl("uploadfile", "IStartFiles", null);
        start.startChooseFiles(host, 0, 0, "");
        // Robolectric only records the started activity, so the picker is built by hand from that
        // intent.
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        net.calrorex.fileexplorer.activity.FileCategoryActivity picker = Robolectric
                .buildActivity(net.calrorex.fileexplorer.activity.FileCategoryActivity.class, next).setup().get();
        View confirm = picker.findViewById(R.id.file_category_confirm);
        ListView list = (ListView) ((android.support.v4.app.Fragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_id)).getView();
        // Row 0 is the documents category. Its label is checked once the list has changed to
        // files.
        Object documents = list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        // the app's own crash log (<package>/logs/crashLog.txt) is a document on the phone as well
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        // The label counts every listed document, crash log included, so the expected count comes
        // from the list and not a fixed number.
        assertEquals("文档 (" + rows.size() + ")", documents);
        int row = rows.indexOf("report.pdf");
        assertTrue(row >= 0);
        list.performItemClick(null, row, row);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, received.size());
        assertEquals(doc.getAbsolutePath(), received.get(0).filePath);
        // Equals the bytes written above.
        assertEquals(42, received.get(0).fileSize);
    }
}
