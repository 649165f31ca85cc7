/*
 * Stand-in for "fntmangr", the product's native library, which cannot be had.
 * It gives NativeBridge.initMobile a body that leaves the buffer as it is: it decodes nothing
 * (the dictionary shipped in the assets is plain gzip). The Maven build compiles it with gcc into
 * target/native/libfntmangr.so, which the tests and the start command find through java.library.path.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_org_renvaren_app_lib_common_c_NativeBridge_initMobile(JNIEnv *env, jclass cls,
		jbyteArray buffer, jint length)
{
	(void) env;
	(void) cls;
	(void) buffer;
	(void) length;
}
