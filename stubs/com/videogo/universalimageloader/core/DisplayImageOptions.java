/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (its bundled image loader): load options. */
package com.videogo.universalimageloader.core;

public class DisplayImageOptions {
    final boolean cacheOnDisk;

    /**
     * Only cacheOnDisk is kept, unlike Universal Image Loader, which keeps considerExifParams too.
     */
    private DisplayImageOptions(Builder b) { cacheOnDisk = b.cacheOnDisk; }

    public static class Builder {
        boolean cacheOnDisk, considerExif;

        public Builder cacheOnDisk(boolean v) { cacheOnDisk = v; return this; }
        public Builder considerExifParams(boolean v) { considerExif = v; return this; }
        public DisplayImageOptions build() { return new DisplayImageOptions(this); }
    }
}
