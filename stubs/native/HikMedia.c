/*
 * Stand-in for libHikMedia, the Hikvision body camera's native media client: the device is not
 * here, so parameters cannot be read or set and no live stream starts (no getStreamBuffer
 * callbacks). Build:
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux HikMedia.c -o libHikMedia.so
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_hikvision_hikmediaclient_MediaClientHelper_initial(JNIEnv *env, jobject self, jobject recorder) { }
JNIEXPORT jstring JNICALL Java_com_hikvision_hikmediaclient_MediaClientHelper_getParameter(JNIEnv *env, jobject self, jint chan, jint key) { return NULL; }
JNIEXPORT jint JNICALL Java_com_hikvision_hikmediaclient_MediaClientHelper_setParameter(JNIEnv *env, jobject self, jint chan, jint key, jstring value) { return -1; }
JNIEXPORT jint JNICALL Java_com_hikvision_hikmediaclient_MediaClientHelper_startLiveStream(JNIEnv *env, jobject self, jint mode, jint chan) { return -1; }
JNIEXPORT jint JNICALL Java_com_hikvision_hikmediaclient_MediaClientHelper_stopLiveStream(JNIEnv *env, jobject self, jint chan) { return -1; }
JNIEXPORT void JNICALL Java_com_hikvision_hikmediaclient_MediaClientHelper_release(JNIEnv *env, jobject self) { }
