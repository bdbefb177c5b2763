/* Stand-in for libexdeviceservicesdk, the client of the TV's external-device service: a plain
 * device host with one gamepad, whose keys and axes are at rest until a command changes them. */
#include <jni.h>
#include <string.h>

#define PAD_ID 1
#define KEY_COUNT 254
#define MAX_KEY_EVENT 16

static jobject manager;             /* global ref to the EXDeviceManager that connected */
static jmethodID on_event, on_state; /* the callbacks named by connectServerNative */
static int connected;
static int host_id = -1, host_mode;

/* the gamepad */
static const char *vendor_name = "Stand-in";
static const char *product_name = "Gamepad";
static int vendor_id = 0x1234, product_id = 0x5678;
static jlong features;
static int held[KEY_COUNT];          /* 1 while a key is down */
static int last_codes[MAX_KEY_EVENT], last_actions[MAX_KEY_EVENT], last_count;
static int mouse_x, mouse_y, mouse_mid;
static float jmotion[8], msensor[9];

#define M(ret, name) JNIEXPORT ret JNICALL Java_com_yunos_tv_exdeviceservice_client_EXDeviceManager_##name
#define D(ret, name) JNIEXPORT ret JNICALL Java_com_yunos_tv_exdeviceservice_client_EXDevice_##name

static void report_state(JNIEnv *env, int state) {
	if (manager)
		(*env)->CallVoidMethod(env, manager, on_state, state);
}

/* Connected: report state 1, then announce the gamepad as a device event (type 4). */
static jboolean report_connected(JNIEnv *env) {
	connected = 1;
	report_state(env, 1);
	if (!(*env)->ExceptionCheck(env))
		(*env)->CallVoidMethod(env, manager, on_event, 4, PAD_ID);
	return JNI_TRUE;
}

M(jboolean, connectServerNative)(JNIEnv *env, jobject thiz, jobject context, jstring cls, jstring evt, jstring st) {
	const char *c = (*env)->GetStringUTFChars(env, cls, NULL);
	const char *e = (*env)->GetStringUTFChars(env, evt, NULL);
	const char *s = (*env)->GetStringUTFChars(env, st, NULL);
	jclass k = (*env)->FindClass(env, c);
	jmethodID ev = k ? (*env)->GetMethodID(env, k, e, "(II)V") : NULL;
	jmethodID sm = ev ? (*env)->GetMethodID(env, k, s, "(I)V") : NULL;
	(*env)->ReleaseStringUTFChars(env, cls, c);
	(*env)->ReleaseStringUTFChars(env, evt, e);
	(*env)->ReleaseStringUTFChars(env, st, s);
	if (!sm) {
		/* no such callbacks: the service cannot reach the client */
		(*env)->ExceptionClear(env);
		return JNI_FALSE;
	}
	if (manager)
		(*env)->DeleteGlobalRef(env, manager);
	manager = (*env)->NewGlobalRef(env, thiz);
	on_event = ev;
	on_state = sm;
	return report_connected(env);
}

M(jboolean, reconnectServerNative)(JNIEnv *env, jobject thiz) {
	return manager ? report_connected(env) : JNI_FALSE;
}

M(jboolean, disconnectServerNative)(JNIEnv *env, jobject thiz) {
	connected = 0;
	report_state(env, 0);
	return JNI_TRUE;
}

M(jboolean, checkDeviceIdValidNative)(JNIEnv *env, jobject thiz, jint id) { return id == PAD_ID; }

M(jint, getDeviceIdListNative)(JNIEnv *env, jobject thiz, jintArray ids) {
	jint pad = PAD_ID;
	if (!connected)
		return 0;
	(*env)->SetIntArrayRegion(env, ids, 0, 1, &pad);
	return 1;
}

M(jint, getDeviceCountNative)(JNIEnv *env, jobject thiz) { return connected; }
M(jboolean, setExpectedDevicePropertyNative)(JNIEnv *env, jobject thiz, jboolean set, jlong flags, jboolean val) { return JNI_TRUE; }
M(jint, getHostDeviceIdNative)(JNIEnv *env, jobject thiz) { return host_id; }
M(jboolean, setHostDeviceIdNative)(JNIEnv *env, jobject thiz, jint id) { host_id = id; return JNI_TRUE; }
M(jint, getVersionCodeNative)(JNIEnv *env, jobject thiz) { return 1; }
M(jstring, getVersionNameNative)(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, "1.0-stand-in"); }
M(jboolean, isHostDeviceModeEnabledNative)(JNIEnv *env, jobject thiz) { return host_mode; }
M(jboolean, setEnableHostDeviceModeNative)(JNIEnv *env, jobject thiz, jboolean on) { host_mode = on; return JNI_TRUE; }
M(jboolean, setEnableSysEventModeNative)(JNIEnv *env, jobject thiz, jboolean on) { return JNI_TRUE; }

/* Device info: the gamepad answers from its table, any other handle neutrally. */
D(jint, getDevicetTypeNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? 1 : -1; }
D(jstring, getVendorNameNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? (*env)->NewStringUTF(env, vendor_name) : NULL; }
D(jstring, getProductNameNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? (*env)->NewStringUTF(env, product_name) : NULL; }
D(jint, getVendorIdNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? vendor_id : -1; }
D(jint, getProductIdNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? product_id : -1; }
D(jlong, getDeviceFeaturesNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? features : 0; }
D(jboolean, hasFeaturesNative)(JNIEnv *env, jobject thiz, jint h, jlong f) { return h == PAD_ID && (features & f) == f; }
D(jint, getDeviceConnStateNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? connected : 0; }
D(jint, getDevicePowerPercentNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? 80 : -1; }

/* Keys: action 0 is down (held), 1 up. */
D(jint, getDKeyActionNative)(JNIEnv *env, jobject thiz, jint h, jint code) {
	return h == PAD_ID && code >= 0 && code < KEY_COUNT && held[code] ? 0 : 1;
}

/* The keys of the last key event: their codes and actions, and how many. */
D(jint, getDKeyEvtDataNative)(JNIEnv *env, jobject thiz, jint h, jintArray codes, jintArray actions) {
	jint n = h == PAD_ID ? last_count : 0;
	if (n > (*env)->GetArrayLength(env, codes)) n = (*env)->GetArrayLength(env, codes);
	if (n > (*env)->GetArrayLength(env, actions)) n = (*env)->GetArrayLength(env, actions);
	(*env)->SetIntArrayRegion(env, codes, 0, n, last_codes);
	(*env)->SetIntArrayRegion(env, actions, 0, n, last_actions);
	return n;
}

/* A key event sent to the gamepad holds or releases its keys. */
D(jboolean, sendSysKeyEventNative)(JNIEnv *env, jobject thiz, jint h, jintArray codes, jintArray actions, jint count) {
	int i;
	if (h != PAD_ID || count < 0 || count > MAX_KEY_EVENT || count > (*env)->GetArrayLength(env, codes)
			|| count > (*env)->GetArrayLength(env, actions))
		return JNI_FALSE;
	(*env)->GetIntArrayRegion(env, codes, 0, count, last_codes);
	(*env)->GetIntArrayRegion(env, actions, 0, count, last_actions);
	last_count = count;
	for (i = 0; i < count; i++)
		if (last_codes[i] >= 0 && last_codes[i] < KEY_COUNT)
			held[last_codes[i]] = last_actions[i] == 0;
	return JNI_TRUE;
}

/* Mouse: all keys up (0); the position moves only by resetAMousePos. */
D(jint, getAMouseKeyStateNative)(JNIEnv *env, jobject thiz, jint h, jint k) { return 0; }
D(jint, getAMousePosXNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? mouse_x : 0; }
D(jint, getAMousePosYNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? mouse_y : 0; }
D(jint, getAMouseMidValueNative)(JNIEnv *env, jobject thiz, jint h) { return h == PAD_ID ? mouse_mid : 0; }
D(jboolean, resetAMousePosNative)(JNIEnv *env, jobject thiz, jint h, jint x, jint y) {
	if (h != PAD_ID)
		return JNI_FALSE;
	mouse_x = x;
	mouse_y = y;
	return JNI_TRUE;
}

/* Sticks and sensor at rest. */
static jint fill(JNIEnv *env, jfloatArray out, const float *v, jint n) {
	if (n > (*env)->GetArrayLength(env, out)) n = (*env)->GetArrayLength(env, out);
	(*env)->SetFloatArrayRegion(env, out, 0, n, v);
	return n;
}
D(jint, getJMotionValuesNative)(JNIEnv *env, jobject thiz, jint h, jfloatArray v) { return h == PAD_ID ? fill(env, v, jmotion, 8) : 0; }
D(jint, getMSensorValuesNative)(JNIEnv *env, jobject thiz, jint h, jfloatArray v) { return h == PAD_ID ? fill(env, v, msensor, 9) : 0; }
D(jfloat, getJMotionValueNative)(JNIEnv *env, jobject thiz, jint h, jint a) { return h == PAD_ID && a >= 0 && a < 8 ? jmotion[a] : 3.4E38f; }
D(jfloat, getMSensorValueNative)(JNIEnv *env, jobject thiz, jint h, jint a) { return h == PAD_ID && a >= 0 && a < 9 ? msensor[a] : 3.4E38f; }

/* Raw buffers: the stand-in has no raw bytes to give. */
D(jint, getJMotionRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getMSensorRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getAMouseRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getDKeyRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getKeepAliveRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }

/* Commands: the gamepad accepts them. */
D(jboolean, setEnableFeaturesNative)(JNIEnv *env, jobject thiz, jint h, jlong f, jboolean on) {
	if (h != PAD_ID)
		return JNI_FALSE;
	features = on ? (features | f) : (features & ~f);
	return JNI_TRUE;
}
D(jboolean, setVibratorNative)(JNIEnv *env, jobject thiz, jint h, jint idx, jint period, jlong extra) { return h == PAD_ID; }
D(jboolean, writeUserDefinedDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray d) { return h == PAD_ID; }
D(jboolean, setOrientationStateNative)(JNIEnv *env, jobject thiz, jint h, jboolean on) { return h == PAD_ID; }
D(jboolean, setEnableSysMouseNative)(JNIEnv *env, jobject thiz, jint h, jboolean on) { return h == PAD_ID; }
D(jboolean, sendSysMouseEventNative)(JNIEnv *env, jobject thiz, jint h, jint mask, jint action, jintArray deltas) { return h == PAD_ID; }
D(jboolean, sendSysSTouchEventNative)(JNIEnv *env, jobject thiz, jint h, jint x, jint y, jint p) { return h == PAD_ID; }
D(jboolean, sendSysMTouchEventNative)(JNIEnv *env, jobject thiz, jint h, jint im, jint nm, jint n, jintArray xs, jintArray ys, jintArray qs) { return h == PAD_ID; }
