/*
 * Stand-in for libmp3lame, the JNI library that MP3Recorder (com.jh.bbstory.recorder.media) loads: its four
 * calls are handed to the LAME encoder of the system (Debian package libmp3lame-dev). Build:
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux mp3lame.c -o libmp3lame.so -lmp3lame
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame;

JNIEXPORT void JNICALL Java_com_jh_bbstory_recorder_media_MP3Recorder_init(JNIEnv *env, jclass cls,
		jint inSamplerate, jint outChannel, jint outSamplerate, jint outBitrate) {
	if (lame != NULL) {
		lame_close(lame);
	}
	lame = lame_init();
	lame_set_in_samplerate(lame, inSamplerate);
	lame_set_num_channels(lame, outChannel);
	lame_set_out_samplerate(lame, outSamplerate);
	lame_set_brate(lame, outBitrate);
	lame_init_params(lame);
}

JNIEXPORT jint JNICALL Java_com_jh_bbstory_recorder_media_MP3Recorder_encode(JNIEnv *env, jclass cls,
		jshortArray bufferLeft, jshortArray bufferRight, jint samples, jbyteArray mp3buf) {
	jshort *left = (*env)->GetShortArrayElements(env, bufferLeft, NULL);
	jshort *right = (*env)->GetShortArrayElements(env, bufferRight, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int written = lame_encode_buffer(lame, left, right, samples, (unsigned char *) out,
			(*env)->GetArrayLength(env, mp3buf));
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	(*env)->ReleaseShortArrayElements(env, bufferRight, right, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, bufferLeft, left, JNI_ABORT);
	return written;
}

JNIEXPORT jint JNICALL Java_com_jh_bbstory_recorder_media_MP3Recorder_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf) {
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int written = lame_encode_flush(lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	return written;
}

JNIEXPORT void JNICALL Java_com_jh_bbstory_recorder_media_MP3Recorder_close(JNIEnv *env, jclass cls) {
	lame_close(lame);
	lame = NULL;
}
