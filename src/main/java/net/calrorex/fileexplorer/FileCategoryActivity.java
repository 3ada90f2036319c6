/*
 * onCreateView returns an empty ListView at once, scans external storage into filesByCategory on a
 * worker thread, and then posts showCategories back to the view. The same ListView serves both
 * levels: a null shownFiles marks the category level, and each level replaces the adapter and
 * choice mode through setRows. The checked list outlives these switches, so showFiles restores
 * check marks from it, and the host calls onBack to leave a file list.
 */
package net.calrorex.fileexplorer;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.fileexploreinterface.FileInfo;
import com.jh.fileexploreinterface.IConfirmFiles;

import net.calrorex.fileexplorer.manager.BrowseModulesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Category browser (a Fragment, despite its name): first a list of categories with their file
 * counts on the phone storage, then the files of the chosen category. Checking a file reports
 * the checked set to the host activity (IConfirmFiles); in single mode a check replaces the last.
 */
public class FileCategoryActivity extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Insertion order fixes the order of category rows, which onItemClick relies on to map a row
     * back to its key; extensions are lowercase to match the lowercased file names.
     */
    static final Map<String, String[]> CATEGORIES = new LinkedHashMap<String, String[]>();
    static {
        CATEGORIES.put("文档", new String[] { "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf" });
        CATEGORIES.put("图片", new String[] { "jpg", "jpeg", "png", "gif", "bmp" });
        CATEGORIES.put("音乐", new String[] { "mp3", "amr", "aac", "wav", "m4a" });
        CATEGORIES.put("视频", new String[] { "mp4", "3gp", "avi", "mkv", "rmvb" });
        CATEGORIES.put("压缩包", new String[] { "zip", "rar", "7z" });
        CATEGORIES.put("安装包", new String[] { "apk" });
    }

    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Keys follow CATEGORIES order; filled on the worker thread and read on the UI thread only
     * after the post.
     */
    private final Map<String, List<File>> filesByCategory = new LinkedHashMap<String, List<File>>();
    private List<File> shownFiles;
    /**
     * Entries are matched by absolute path and kept across categories, so in multiple mode checks
     * from several categories add up.
     */
    private final List<FileInfo> checked = new ArrayList<FileInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(this);
        // the storage is scanned off the UI thread; the categories show when it is done
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        showCategories();
                    }
                });
            }
        }).start();
        return listView;
    }

    private void scan() {
        filesByCategory.clear();
        for (String name : CATEGORIES.keySet()) {
            // Each category gets a list, even an empty one, so every row shows a count and any
            // clicked row finds a list.
            filesByCategory.put(name, new ArrayList<File>());
        }
        collect(Environment.getExternalStorageDirectory(), 0);
    }

    private void collect(File dir, int depth) {
        // The root is depth 0, so directories down to six levels below it are listed and deeper
        // ones are not; an unreadable directory gives null and is skipped.
        File[] files = dir == null || depth > 6 ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Hidden directories are skipped, but hidden files in visible directories are
                // still counted.
                if (!f.getName().startsWith(".")) collect(f, depth + 1);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ENGLISH);
            int dot = name.lastIndexOf('.');
            // "Notes.PDF" gives "pdf"; a name without a dot gives an empty extension and matches
            // no category; "a.tar.gz" gives "gz", which no category lists.
            String ext = dot < 0 ? "" : name.substring(dot + 1);
            for (Map.Entry<String, String[]> e : CATEGORIES.entrySet()) {
                for (String x : e.getValue()) {
                    if (x.equals(ext)) filesByCategory.get(e.getKey()).add(f);
                }
            }
        }
    }

    private void showCategories() {
        shownFiles = null;
        List<String> rows = new ArrayList<String>();
        for (Map.Entry<String, List<File>> e : filesByCategory.entrySet()) {
            rows.add(e.getKey() + " (" + e.getValue().size() + ")");
        }
        setRows(rows, ListView.CHOICE_MODE_NONE);
    }

    private void showFiles(List<File> files) {
        shownFiles = files;
        List<String> rows = new ArrayList<String>();
        for (File f : files) {
            rows.add(f.getName());
        }
        setRows(rows, BrowseModulesManager.isCheckSingle() ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        // The new adapter starts unchecked, so files already chosen earlier are marked again.
        for (int i = 0; i < files.size(); i++) {
            for (FileInfo fi : checked) {
                if (files.get(i).getAbsolutePath().equals(fi.filePath)) listView.setItemChecked(i, true);
            }
        }
    }

    private void setRows(List<String> rows, int choiceMode) {
        listView.setChoiceMode(choiceMode);
        int layout = choiceMode == ListView.CHOICE_MODE_NONE ? android.R.layout.simple_list_item_1
                : choiceMode == ListView.CHOICE_MODE_SINGLE ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice;
        adapter = new ArrayAdapter<String>(getActivity(), layout, rows);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (shownFiles == null) {
            // Row position maps to a key through the same iteration order used for the rows.
            String category = new ArrayList<String>(filesByCategory.keySet()).get(position);
            showFiles(filesByCategory.get(category));
            return;
        }
        File f = shownFiles.get(position);
        FileInfo found = null;
        for (FileInfo fi : checked) {
            if (f.getAbsolutePath().equals(fi.filePath)) found = fi;
        }
        if (found != null) {
            checked.remove(found);
            // A click on a checked file unchecks it; in single mode the list would otherwise keep
            // the row checked.
            listView.setItemChecked(position, false);
        } else {
            // In single mode the new choice replaces every earlier one, including choices made in
            // other categories.
            if (BrowseModulesManager.isCheckSingle()) checked.clear();
            FileInfo fi = new FileInfo();
            fi.filePath = f.getAbsolutePath();
            fi.fileName = f.getName();
            fi.fileSize = f.length();
            checked.add(fi);
        }
        // A copy is reported after every click, unchecks included; a host that is not
        // IConfirmFiles gets nothing.
        if (getActivity() instanceof IConfirmFiles) {
            ((IConfirmFiles) getActivity()).confirm(new ArrayList<FileInfo>(checked));
        }
    }

    /** Back from a file list goes to the categories; returns false when already there. */
    public boolean onBack() {
        if (shownFiles != null) {
            showCategories();
            return true;
        }
        return false;
    }
}
