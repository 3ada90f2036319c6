package com.ixririo.publiccomponent.util;

/** Story list constants and the count texts shown on story rows. */
public class StoryUtil {
    /** Media types of a story; "all" is only a query value. */
    public enum MediaType {
        /**
         * MyImageView and Utils.getMediaPath compare with a raw 1 for video, so video must stay 1.
         */
        audio(0), video(1), imageText(2), all(-1);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** Sort orders of a story list as the server knows them. */
    public enum StorySortID {
        /**
         * value() is the sort id sent to the server.
         */
        defaultOrder(0), submittime(1), praise(2), playcount(3);

        private final int value;

        StorySortID(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * All three counts share one format: 15000 shows as "1.5万".
     */
    public static String getPraiseCountStr(int count) {
        return Helpers.getFormatedNumber(count);
    }

    public static String getCollectCountStr(int count) {
        return Helpers.getFormatedNumber(count);
    }

    public static String getDownloadCountStr(int count) {
        return Helpers.getFormatedNumber(count);
    }
}
