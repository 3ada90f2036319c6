package testsupport;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/** The device's microphone for recordings, and the length of what was recorded (WAV and mp3 files). */
public final class Audio {

    /**
     * The bitrate index runs 1 to 14. Index 0 and index 15 are rejected before these tables are
     * read.
     */
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * These are MPEG 1 rates. MPEG 2 halves them and MPEG 2.5 quarters them.
     */
    private static final int[] MPEG1_RATES = {44100, 48000, 32000};

    private Audio() {
    }

    /** The microphone hears a steady sound, at the pace of a real one. */
    public static void steadyMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 100);
                try {
                    // 20 ms per read keeps a recording's length close to real time.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** Seconds of sound in a WAV file: the data size over the byte rate of its header; -1 without a header. */
    public static double wavSeconds(File wav) {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            // Offset 28 holds the byte rate in a 44-byte header, stored little-endian, hence
            // reverseBytes.
            in.seek(28);
            long byteRate = Integer.toUnsignedLong(Integer.reverseBytes(in.readInt()));
            // Offset 40 holds the data size, read this way only when the data chunk directly
            // follows fmt. A file too short for it gives -1.
            in.seek(40);
            return Integer.toUnsignedLong(Integer.reverseBytes(in.readInt())) / (double) byteRate;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Seconds of sound in an mp3 file that is a run of MPEG audio layer III frames from its first byte to its
     * last; -1 when the file cannot be read, a frame header does not parse or the last frame is cut short.
     */
    public static double mp3Seconds(File mp3) {
        try (RandomAccessFile in = new RandomAccessFile(mp3, "r")) {
            double seconds = 0;
            long at = 0;
            byte[] header = new byte[4];
            while (at + 4 <= in.length()) {
                in.seek(at);
                in.readFully(header);
                int b1 = header[1] & 0xff;
                int b2 = header[2] & 0xff;
                int version = (b1 >> 3) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
                int kbpsIndex = b2 >> 4;
                int rateIndex = (b2 >> 2) & 3;
                // The header needs the 11-bit sync, a version other than 1 (reserved), layer bits
                // 01 (layer III), and a usable bitrate and rate.
                if ((header[0] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || ((b1 >> 1) & 3) != 1
                        || kbpsIndex == 0 || kbpsIndex == 15 || rateIndex == 3) {
                    return -1;
                }
                int rate = MPEG1_RATES[rateIndex] / (version == 3 ? 1 : version == 2 ? 2 : 4);
                int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[kbpsIndex];
                int samples = version == 3 ? 1152 : 576;
                // Frame length is samples/8 × bitrate / rate, plus a padding byte. For example,
                // MPEG 1 at 128 kbps and 44100 Hz gives 144 × 128000 / 44100 = 417 bytes.
                at += samples / 8 * kbps * 1000 / rate + ((b2 >> 1) & 1);
                seconds += samples / (double) rate;
            }
            // The frames must end exactly at the file's end. An empty file gives -1.
            return at == in.length() && at > 0 ? seconds : -1;
        } catch (IOException e) {
            return -1;
        }
    }
}
