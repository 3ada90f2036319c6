/*
 * Stand-in for libxavc2, the live-recording SDK's native codec library (H.264/MPEG4/AMR-NB
 * encoders, MP4 muxer, transcoder): the codecs are not here, so every encoder and the muxer
 * refuse to open, encoders produce no output and the transcoder fails. Build:
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux xavc2.c -o libxavc2.so
 */
#include <jni.h>

/* H264Encoder */
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_H264Encoder_init(JNIEnv *env, jobject self, jint w, jint h, jint codec, jint bitrate, jint fps) { return -1; }
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_H264Encoder_encode(JNIEnv *env, jobject self, jbyteArray yuv, jint len, jbyteArray out) { return 0; }
JNIEXPORT void JNICALL Java_cn_com_zalviza_core_H264Encoder_free(JNIEnv *env, jobject self) { }

/* MEncoder */
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_MEncoder_init(JNIEnv *env, jobject self, jint w, jint h, jint codec, jint bitrate, jint fps) { return -1; }
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_MEncoder_encode(JNIEnv *env, jobject self, jbyteArray yuv, jint len, jbyteArray out) { return 0; }
JNIEXPORT void JNICALL Java_cn_com_zalviza_core_MEncoder_free(JNIEnv *env, jobject self) { }

/* AmrNbCodec */
JNIEXPORT void JNICALL Java_cn_com_zalviza_core_AmrNbCodec_init(JNIEnv *env, jobject self, jint mode, jint dtx, jint fin, jint fout) { }
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_AmrNbCodec_encode(JNIEnv *env, jobject self, jbyteArray data, jint off, jint n, jbyteArray out) { return 0; }
JNIEXPORT void JNICALL Java_cn_com_zalviza_core_AmrNbCodec_exit(JNIEnv *env, jobject self) { }

/* HRecorder: no magic data (stream header) can be read without the parser. */
JNIEXPORT jbyteArray JNICALL Java_cn_com_zalviza_core_HRecorder_readMagicData(JNIEnv *env, jclass cls, jstring fname) { return NULL; }
JNIEXPORT void JNICALL Java_cn_com_zalviza_core_HRecorder_free(JNIEnv *env, jclass cls) { }

/* Muxer */
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_Muxer_nOpen(JNIEnv *env, jclass cls, jstring fname, jint vcodec, jint w, jint h, jint fps, jint acodec, jint rate, jint ch) { return -1; }
JNIEXPORT void JNICALL Java_cn_com_zalviza_core_Muxer_nRelease(JNIEnv *env, jclass cls, jint handle) { }
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_Muxer_nWriteFrame(JNIEnv *env, jclass cls, jint handle, jint type, jbyteArray data, jint pos, jint len, jint ts) { return -1; }

/* Transcoder */
JNIEXPORT jint JNICALL Java_cn_com_zalviza_core_Transcoder_exec(JNIEnv *env, jobject self, jobjectArray args) { return -1; }
