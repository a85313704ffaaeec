/* Stand-in for the native game library megjb (not the game): each native method of
 * org.brironor.lib.JavaInterface that Java calls logs its name and arguments through
 * android.util.Log.i with the tag "megjb". */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...) {
	char text[2048];
	va_list args;
	va_start(args, format);
	vsnprintf(text, sizeof text, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "megjb"), (*env)->NewStringUTF(env, text));
}

/* Copies a Java string into buf ("null" for null). */
static const char *str(JNIEnv *env, jstring s, char *buf) {
	if (s == NULL) return "null";
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, 256, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return buf;
}

static const char *flag(jboolean b) {
	return b ? "true" : "false";
}

JNIEXPORT void JNICALL Java_org_brironor_lib_JavaInterface_SetIsPlayMusic(JNIEnv *env, jclass c, jboolean playMusic) {
	say(env, "SetIsPlayMusic(%s)", flag(playMusic));
}

JNIEXPORT void JNICALL Java_org_brironor_lib_JavaInterface_exitApp(JNIEnv *env, jclass c) {
	say(env, "exitApp()");
}

JNIEXPORT void JNICALL Java_org_brironor_lib_JavaInterface_SetDialogLabelText(JNIEnv *env, jclass c, jint type, jstring text) {
	char b[256];
	say(env, "SetDialogLabelText(%d, %s)", type, str(env, text, b));
}

JNIEXPORT void JNICALL Java_org_brironor_lib_JavaInterface_SendPayPropDataToHttp(JNIEnv *env, jclass c, jstring item, jint index,
		jfloat price, jstring orderId, jstring extra, jint paySDKNo, jstring newType, jstring tag) {
	char b[5][256];
	say(env, "SendPayPropDataToHttp(%s, %d, %g, %s, %s, %d, %s, %s)", str(env, item, b[0]), index, price,
			str(env, orderId, b[1]), str(env, extra, b[2]), paySDKNo, str(env, newType, b[3]), str(env, tag, b[4]));
}

JNIEXPORT void JNICALL Java_org_brironor_lib_JavaInterface_PayFinish(JNIEnv *env, jclass c, jint type, jboolean isPay,
		jstring payRet, jfloat price, jstring tradeID, jstring orderId, jstring item, jint paySDKNo, jstring operatorName,
		jstring detail2, jstring detail3, jboolean isSendtohttp, jstring newType) {
	char b[8][256];
	say(env, "PayFinish(%d, %s, %s, %g, %s, %s, %s, %d, %s, %s, %s, %s, %s)", type, flag(isPay), str(env, payRet, b[0]),
			price, str(env, tradeID, b[1]), str(env, orderId, b[2]), str(env, item, b[3]), paySDKNo, str(env, operatorName, b[4]),
			str(env, detail2, b[5]), str(env, detail3, b[6]), flag(isSendtohttp), str(env, newType, b[7]));
}
