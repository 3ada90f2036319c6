package com.ixririo.videoplay.controller;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.interfaces.IVideoPlayControl;

import java.util.ArrayList;
import java.util.List;

/** The video play list of component MVPVideoPlay (IVideoPlayControl) and its current story. */
public class VideoPlayController implements IVideoPlayControl {
    /**
     * Lazy singleton, created under the class lock.
     */
    private static VideoPlayController instance;
    /**
     * A list of its own: later changes to the caller's list do not reach it.
     */
    private final List<MediaDTO> medias = new ArrayList<MediaDTO>();
    private MediaDTO current;

    public static synchronized VideoPlayController getInstance() {
        if (instance == null) {
            instance = new VideoPlayController();
        }
        return instance;
    }

    @Override
    public synchronized void setPlayMedias(List<MediaDTO> list) {
        medias.clear();
        if (list != null) {
            medias.addAll(list);
        }
    }

    public synchronized void setCurrentPlayStory(MediaDTO story) {
        current = story;
    }

    public synchronized MediaDTO getCurrentPlayStory() {
        return current;
    }

    /**
     * Callers hold the lock. Matches by id, not identity, so the current story may be another
     * copy. Gives -1 with no current story or one not in the list; a null id never matches.
     */
    private int indexOfCurrent() {
        for (int i = 0; current != null && i < medias.size(); i++) {
            if (medias.get(i).getId() != null && medias.get(i).getId().equals(current.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Moves to the next story of the list and returns it, or null at the end (nothing moves). */
    public synchronized MediaDTO next() {
        int i = indexOfCurrent();
        // A current story missing from the list has no next either.
        if (i < 0 || i + 1 >= medias.size()) {
            return null;
        }
        current = medias.get(i + 1);
        return current;
    }

    /** Moves to the story before and returns it, or null at the start (nothing moves). */
    public synchronized MediaDTO previous() {
        int i = indexOfCurrent();
        // 0 is the first story and -1 not found, so neither moves.
        if (i <= 0) {
            return null;
        }
        current = medias.get(i - 1);
        return current;
    }
}
