/*
 * Stand-in for the native "chimera" decoder behind ChimeraEngine (JNI), which is not in the tree
 * and can't be had. The real .ngsc format is the maker's and unknown here, so this reads a plain
 * container of its own:
 *   bytes 0-3   magic "SCNG"
 *   then five little-endian int32: width, height, frameCount, fpsNumerator, fpsDenominator
 *   then frameCount frames of width*height*4 bytes, RGBA, row by row.
 * Anything else is refused. A frame is scaled (nearest neighbour) to the size asked for.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int32_t header[5];
    uint8_t *frames;
    int open;
} Container;

static int32_t read_le32(const uint8_t *p) {
    return (int32_t) ((uint32_t) p[0] | (uint32_t) p[1] << 8 | (uint32_t) p[2] << 16 | (uint32_t) p[3] << 24);
}

JNIEXPORT jlong JNICALL Java_com_talrinix_browser_media_ChimeraEngine_nativeCreate(JNIEnv *env, jobject self, jobject assets) {
    Container *c = calloc(1, sizeof(Container));
    return c == NULL ? -1 : (jlong) (intptr_t) c;
}

JNIEXPORT jboolean JNICALL Java_com_talrinix_browser_media_ChimeraEngine_nativeOpenFile(JNIEnv *env, jobject self, jlong handle, jbyteArray bytes) {
    Container *c = (Container *) (intptr_t) handle;
    jsize length = (*env)->GetArrayLength(env, bytes);
    if (c == NULL || length < 24) return JNI_FALSE;
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    const uint8_t *p = (const uint8_t *) data;
    jboolean ok = JNI_FALSE;
    if (memcmp(p, "SCNG", 4) == 0) {
        int32_t h[5];
        for (int i = 0; i < 5; i++) h[i] = read_le32(p + 4 + 4 * i);
        int64_t frameBytes = (int64_t) h[0] * h[1] * 4;
        if (h[0] > 0 && h[1] > 0 && h[2] >= 0 && h[3] > 0 && h[4] > 0 && frameBytes <= INT32_MAX
                && 24 + frameBytes * h[2] == (int64_t) length) {
            uint8_t *frames = malloc((size_t) (frameBytes * h[2]) + 1);
            if (frames != NULL) {
                memcpy(frames, p + 24, (size_t) (frameBytes * h[2]));
                free(c->frames);
                c->frames = frames;
                memcpy(c->header, h, sizeof h);
                c->open = 1;
                ok = JNI_TRUE;
            }
        }
    }
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    return ok;
}

JNIEXPORT jintArray JNICALL Java_com_talrinix_browser_media_ChimeraEngine_nativeGetHeader(JNIEnv *env, jobject self, jlong handle) {
    Container *c = (Container *) (intptr_t) handle;
    if (c == NULL || !c->open) return NULL;
    jintArray out = (*env)->NewIntArray(env, 5);
    (*env)->SetIntArrayRegion(env, out, 0, 5, (const jint *) c->header);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_talrinix_browser_media_ChimeraEngine_nativeDecodeFrameRgba(JNIEnv *env, jobject self, jlong handle, jint frame, jint width, jint height) {
    Container *c = (Container *) (intptr_t) handle;
    if (c == NULL || !c->open || frame < 0 || frame >= c->header[2] || width <= 0 || height <= 0) return NULL;
    int32_t sw = c->header[0], sh = c->header[1];
    const uint8_t *src = c->frames + (size_t) frame * sw * sh * 4;
    jbyteArray out = (*env)->NewByteArray(env, width * height * 4);
    jbyte *dst = (*env)->GetByteArrayElements(env, out, NULL);
    for (jint y = 0; y < height; y++) {
        const uint8_t *row = src + (size_t) ((int64_t) y * sh / height) * sw * 4;
        for (jint x = 0; x < width; x++) {
            memcpy(dst + ((size_t) y * width + x) * 4, row + (size_t) ((int64_t) x * sw / width) * 4, 4);
        }
    }
    (*env)->ReleaseByteArrayElements(env, out, dst, 0);
    return out;
}

JNIEXPORT void JNICALL Java_com_talrinix_browser_media_ChimeraEngine_nativeDestroy(JNIEnv *env, jobject self, jlong handle) {
    Container *c = (Container *) (intptr_t) handle;
    if (c == NULL) return;
    free(c->frames);
    free(c);
}
