package cn.com.zalviza.core;

/**
 * Base of the audio recorders: MediaRecorder based (HARecorder) when Manager takes audio from
 * MediaRecorder, else AudioRecord plus software codec (SARecorder).
 */
abstract class AudioRecorder {
    enum STATE { STARTED, STOPED, RELEASED }

    STATE state = STATE.RELEASED;
    boolean isMute = false;

    /**
     * Chosen on every call from Manager.audioFromMediaRecorder, so changing the flag changes which
     * recorder is returned.
     */
    static AudioRecorder getInstance() {
        if (Manager.audioFromMediaRecorder) {
            return HARecorder.getInstance();
        }
        return SARecorder.getInstance();
    }

    abstract boolean start(int encode_type);
    abstract void stop();
    abstract void release();
    abstract boolean toggleMute(boolean onoff);
    abstract boolean isMute();
}
