package net.calrorex.fileexplorer.manager;

import com.jh.fileexploreinterface.FileInfo;
import com.jh.fileexploreinterface.IConfirmFiles;
import com.jh.fileexploreinterface.IConfirmFilesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Component "uploadfile" IConfirmFilesManager: callers register for the files the user confirms;
 * each registration serves one pick, so it is dropped once the files are handed over.
 */
public class ConfirmFilesManager implements IConfirmFilesManager {
    private static ConfirmFilesManager instance;
    private final List<IConfirmFiles> listeners = new ArrayList<IConfirmFiles>();

    /**
     * Created lazily; synchronized so two first callers get one instance.
     */
    public static synchronized ConfirmFilesManager getInstance() {
        if (instance == null) {
            instance = new ConfirmFilesManager();
        }
        return instance;
    }

    public synchronized void addListener(IConfirmFiles listener) {
        // A null listener is ignored, and so is one already registered (by equals).
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void confirmFiles(List<FileInfo> files) {
        List<IConfirmFiles> current;
        synchronized (this) {
            // Copied and cleared under the lock, but called outside it: a listener that registers
            // again in confirm waits for the next pick, and a slow listener doesn't hold the lock.
            current = new ArrayList<IConfirmFiles>(listeners);
            listeners.clear();
        }
        for (IConfirmFiles l : current) {
            // Each listener gets its own copy of the list.
            l.confirm(new ArrayList<FileInfo>(files));
        }
    }
}
