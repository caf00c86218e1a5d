/*
 * Stand-in for the map engine's native library libSwiftJni, which can't be had.
 * It holds only the natives that the app's jobs reach: the engine start, MapControl and Map
 * creation, the serial-number licence calls and Certification. Handles are small positive ints
 * handed out here. The licence check and Certification's login and logout always refuse.
 */
#include <jni.h>
#include <string.h>

#define MAX_HANDLES 256
#define MAX_OPTIONS 32

static int next_handle = 0;
static jobject control_maps[MAX_HANDLES];
static char option_keys[MAX_OPTIONS][64];
static char option_values[MAX_OPTIONS][256];
static int option_count = 0;
static char sn_file_path[1024];

static jint new_handle(void)
{
	if (next_handle >= MAX_HANDLES - 1)
		return 0;
	return ++next_handle;
}

static void copy_string(JNIEnv *env, jstring s, char *out, size_t size)
{
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	strncpy(out, chars, size - 1);
	out[size - 1] = '\0';
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

/* mapwork.swift.system.Setting */

JNIEXPORT jint JNICALL Java_mapwork_swift_system_Setting_initialize(JNIEnv *env, jclass cls, jobject context)
{
	return 1;
}

JNIEXPORT void JNICALL Java_mapwork_swift_system_Setting_setConfigOption(JNIEnv *env, jclass cls, jstring key, jstring value)
{
	char name[64];
	int i;
	copy_string(env, key, name, sizeof(name));
	for (i = 0; i < option_count && strcmp(option_keys[i], name) != 0; i++)
		;
	if (i == MAX_OPTIONS)
		return;
	if (i == option_count) {
		strcpy(option_keys[i], name);
		option_count++;
	}
	copy_string(env, value, option_values[i], sizeof(option_values[i]));
}

JNIEXPORT void JNICALL Java_mapwork_swift_system_Setting_setSnFilePath(JNIEnv *env, jclass cls, jstring path)
{
	copy_string(env, path, sn_file_path, sizeof(sn_file_path));
}

JNIEXPORT jint JNICALL Java_mapwork_swift_system_Setting_checkSnActivation(JNIEnv *env, jclass cls)
{
	return 0;
}

/* mapwork.swift.controls.MapControl */

JNIEXPORT jint JNICALL Java_mapwork_swift_controls_MapControl_initMapControl(JNIEnv *env, jclass cls, jobject context, jobject control)
{
	return new_handle();
}

JNIEXPORT void JNICALL Java_mapwork_swift_controls_MapControl_releaseMapControl(JNIEnv *env, jclass cls, jint handle)
{
	if (handle > 0 && handle < MAX_HANDLES && control_maps[handle] != NULL) {
		(*env)->DeleteGlobalRef(env, control_maps[handle]);
		control_maps[handle] = NULL;
	}
}

/* Sets the control's map and returns the one it had before (null at first). */
JNIEXPORT jobject JNICALL Java_mapwork_swift_controls_MapControl_setMap(JNIEnv *env, jclass cls, jint handle, jobject map)
{
	jobject previous;
	if (handle <= 0 || handle >= MAX_HANDLES)
		return NULL;
	previous = control_maps[handle] ? (*env)->NewLocalRef(env, control_maps[handle]) : NULL;
	if (control_maps[handle] != NULL)
		(*env)->DeleteGlobalRef(env, control_maps[handle]);
	control_maps[handle] = map ? (*env)->NewGlobalRef(env, map) : NULL;
	return previous;
}

/* mapwork.swift.system.Map */

JNIEXPORT jint JNICALL Java_mapwork_swift_system_Map_initMap(JNIEnv *env, jclass cls)
{
	return new_handle();
}

JNIEXPORT void JNICALL Java_mapwork_swift_system_Map_releaseMap(JNIEnv *env, jclass cls, jint handle)
{
}

/* mapwork.swift.system.Certification */

JNIEXPORT jint JNICALL Java_mapwork_swift_system_Certification_ini(JNIEnv *env, jclass cls, jobject client)
{
	return new_handle();
}

JNIEXPORT void JNICALL Java_mapwork_swift_system_Certification_releaseNative(JNIEnv *env, jclass cls, jint handle)
{
}

JNIEXPORT jint JNICALL Java_mapwork_swift_system_Certification_usePostPaidFeature(JNIEnv *env, jclass cls, jint handle)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_mapwork_swift_system_Certification_login(JNIEnv *env, jclass cls, jint handle)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_mapwork_swift_system_Certification_logout(JNIEnv *env, jclass cls, jint handle)
{
	return 0;
}
