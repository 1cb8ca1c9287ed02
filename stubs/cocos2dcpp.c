/* Stand-in for the C++ engine and game library libcocos2dcpp: only the native methods that the Java files declare. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jdouble JNICALL Java_com_garbeno_zombie_Zombie_sum(JNIEnv *env, jclass cls, jlong longValue, jint intValue,
		jfloat floatValue, jdouble doubleValue, jboolean boolValue, jstring text, jobjectArray texts) {
	return (jdouble) longValue + intValue + floatValue + doubleValue;
}

JNIEXPORT void JNICALL Java_com_melmebex_billingLib_BillingBase_billingSuccess(JNIEnv *env, jclass cls) {
	printf("native: billingSuccess\n");
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_melmebex_billingLib_BillingBase_billingFial(JNIEnv *env, jclass cls) {
	printf("native: billingFial\n");
	fflush(stdout);
}
