package cn.com.zalviza.core;

/** A packet waiting in FileCache's audio or video queue, with its timestamp for interleaving. */
final class DataChunk {
    /**
     * Compared across the audio and video queues to decide send order.
     */
    int ts;
    Pkt pkt;
}
