package com.ixririo.publiccomponent.util;

/** Which file server a story file lives on: story audio, story pictures, or video downloads. */
public enum FileServicerType {
    /**
     * Renaming a constant changes its name() and what valueOf accepts.
     */
    audio, mvpPic, videoDownload
}
