/* The app's native settings: the base URL of its backend and its API key, as the build passes them. */
#include <jni.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_alrotor_sounds_util_Utils_getBaseApiUrl(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, BASE_API_URL);
}

JNIEXPORT jstring JNICALL Java_com_alrotor_sounds_util_Utils_getApiKey(JNIEnv *env, jclass cls, jstring name) {
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    int known = strcmp(chars, "motivational") == 0;
    (*env)->ReleaseStringUTFChars(env, name, chars);
    return (*env)->NewStringUTF(env, known ? API_KEY : "");
}
