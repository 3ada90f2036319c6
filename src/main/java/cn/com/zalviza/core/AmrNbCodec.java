package cn.com.zalviza.core;

/**
 * Defines <code>AMRNBEncoder</code>
 * 
 */
final class AmrNbCodec {
    /**
     * Mode constants are passed to init; 0 to 7 are bitrates, 8 is DTX, and 9 is the mode count.
     */
    static final int MODE_MR475 = 0, // 4.75 kbps
            MODE_MR515 = 1, // 5.15 kbps
            MODE_MR59 = 2, // 5.90 kbps
            MODE_MR67 = 3, // 6.70 kbps
            MODE_MR74 = 4, // 7.40 kbps
            MODE_MR795 = 5, // 7.95 kbps
            MODE_MR102 = 6, // 10.2 kbps
            MODE_MR122 = 7, // 12.2 kbps
            MODE_MRDTX = 8,
            MODE_N_MODES = 9; // number of encoding modes

    static {
        // Loads the native library once when the class loads. If the library is missing, class
        // initialisation fails.
        System.loadLibrary("xavc2");
    }

    /**
     * Create the encoder instance
     */
    native void init(int mode, int dtx, int fInput, int fOutput);

    /**
     * Encode the next AMR frame
     */
    native int encode(byte[] data, int srcOffset, int nSample, byte[] out);

    /**
     * Free the encoder instance
     */
    native void exit();
}
