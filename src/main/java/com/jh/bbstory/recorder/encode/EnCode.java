package com.jh.bbstory.recorder.encode;

/**
 * An encoder of recorded audio (the record views hold one).
 */
public interface EnCode {
}
