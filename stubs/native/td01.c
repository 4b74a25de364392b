/* Stand-in for libtd01, the game's native code on WiEngine: each entry point that the Java shell
 * calls logs its call and arguments through android.util.Log (tag td01). No game runs here. */
#include <jni.h>
#include <stdio.h>

#define AD_UNIT_ID "a000000000000000"

static void logCall(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "td01"),
			(*env)->NewStringUTF(env, msg));
}

static void logInts(JNIEnv *env, const char *name, jint a, jint b) {
	char msg[64];
	snprintf(msg, sizeof msg, "%s %d %d", name, (int) a, (int) b);
	logCall(env, msg);
}

JNIEXPORT void JNICALL Java_com_hz_game_ld2_GameActivity_nativeStart(JNIEnv *env, jobject thiz,
		jobject activity, jint nightmare, jint isKo) {
	logInts(env, "nativeStart", nightmare, isKo);
}

JNIEXPORT jstring JNICALL Java_com_hz_game_ld2_TdUtil_gai(JNIEnv *env, jclass cls) {
	logCall(env, "gai");
	return (*env)->NewStringUTF(env, AD_UNIT_ID);
}

JNIEXPORT void JNICALL Java_com_hz_game_ld2_TdUtil_addCoin(JNIEnv *env, jclass cls, jint uid, jint coin) {
	logInts(env, "addCoin", uid, coin);
}

JNIEXPORT void JNICALL Java_com_hz_game_ld2_TdUtil_paidok(JNIEnv *env, jclass cls, jint fileId, jint itemId) {
	logInts(env, "paidok", fileId, itemId);
}

JNIEXPORT void JNICALL Java_com_hz_game_ld2_TdUtil_gamePause(JNIEnv *env, jclass cls) {
	logCall(env, "gamePause");
}

JNIEXPORT void JNICALL Java_com_hz_game_ld2_TdUtil_gameResume(JNIEnv *env, jclass cls) {
	logCall(env, "gameResume");
}
