/* Stand-in for the app's native engine, the renderer 'routavaurio', which is not in this repository
 * and is not rebuilt here. It draws nothing: init keeps the size, step counts frames and returns
 * that count, deinit clears both. */
#include <jni.h>

static jint width, height, frames;

JNIEXPORT void JNICALL Java_fi_zalvoria_routavaurio_MainActivity_init(JNIEnv *env, jclass cls, jint w, jint h) {
    width = w;
    height = h;
}

JNIEXPORT jint JNICALL Java_fi_zalvoria_routavaurio_MainActivity_step(JNIEnv *env, jclass cls, jint keys) {
    return ++frames;
}

JNIEXPORT void JNICALL Java_fi_zalvoria_routavaurio_MainActivity_deinit(JNIEnv *env, jclass cls) {
    width = height = frames = 0;
}
