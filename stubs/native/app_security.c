/* Stand-in for the app_security native library of SecurityHelp (not served): keeps the base URL and a device code hashed from the device info. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *base_url;
static char device_code[17];

static char *copy_string(JNIEnv *env, jstring value) {
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

JNIEXPORT jboolean JNICALL
Java_com_fenriria_app_security_SecurityHelp_initNative(JNIEnv *env, jobject thiz, jobject context,
                                                       jstring baseUrl, jboolean logcat) {
    free(base_url);
    base_url = copy_string(env, baseUrl);
    return JNI_TRUE;
}

/* The device code is the 64-bit FNV-1a hash of the device info, in hex. Before initNative nothing is bound. */
JNIEXPORT jboolean JNICALL
Java_com_fenriria_app_security_SecurityHelp_nativeBindDevice(JNIEnv *env, jclass clazz, jstring basePath,
                                                             jstring deviceInfoJson, jobject cb) {
    if (base_url == NULL) {
        return JNI_FALSE;
    }
    const char *info = (*env)->GetStringUTFChars(env, deviceInfoJson, NULL);
    uint64_t hash = 14695981039346656037ULL;
    for (const unsigned char *p = (const unsigned char *) info; *p; p++) {
        hash = (hash ^ *p) * 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, deviceInfoJson, info);
    snprintf(device_code, sizeof(device_code), "%016llx", (unsigned long long) hash);

    jclass callbackClass = (*env)->GetObjectClass(env, cb);
    jmethodID onResult = (*env)->GetMethodID(env, callbackClass, "onResult", "(Ljava/lang/Object;)V");
    (*env)->CallVoidMethod(env, cb, onResult, (*env)->NewStringUTF(env, device_code));
    return JNI_TRUE;
}

/* Empty when no device is bound. */
JNIEXPORT jstring JNICALL
Java_com_fenriria_app_security_SecurityHelp_nativeGetDeviceCode(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, device_code);
}

JNIEXPORT void JNICALL
Java_com_fenriria_app_security_SecurityHelp_logout(JNIEnv *env, jclass clazz) {
    device_code[0] = '\0';
}
