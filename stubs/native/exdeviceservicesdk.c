/* Stand-in for libexdeviceservicesdk, the client of the TV's external-device service: a plain
 * device host with a table of one gamepad, whose keys and axes are at rest until a command changes them. */
#include <jni.h>

#define KEY_COUNT 254
#define MAX_KEY_EVENT 16

static jobject manager;             /* global ref to the EXDeviceManager that connected */
static jmethodID on_event, on_state; /* the callbacks named by connectServerNative */
static int connected;
static int host_id = -1, host_mode;

/* the device table */
static struct device {
	int id, type, vendor_id, product_id, power;
	const char *vendor_name, *product_name;
	jlong features;
	int held[KEY_COUNT];          /* 1 while a key is down */
	int last_codes[MAX_KEY_EVENT], last_actions[MAX_KEY_EVENT], last_count;
	int mouse_x, mouse_y, mouse_mid;
	float jmotion[8], msensor[9];
} devices[] = { { 1, 1, 0x1234, 0x5678, 80, "Stand-in", "Gamepad" } };
#define DEVICE_COUNT ((int) (sizeof devices / sizeof devices[0]))

/* The table's row for a handle, or NULL. */
static struct device *find(jint h) {
	int i;
	for (i = 0; i < DEVICE_COUNT; i++)
		if (devices[i].id == h)
			return &devices[i];
	return NULL;
}

#define M(ret, name) JNIEXPORT ret JNICALL Java_com_yunos_tv_exdeviceservice_client_EXDeviceManager_##name
#define D(ret, name) JNIEXPORT ret JNICALL Java_com_yunos_tv_exdeviceservice_client_EXDevice_##name

static void report_state(JNIEnv *env, int state) {
	if (manager)
		(*env)->CallVoidMethod(env, manager, on_state, state);
}

/* Connected: report state 1, then announce each device as a device event (type 4). */
static jboolean report_connected(JNIEnv *env) {
	int i;
	connected = 1;
	report_state(env, 1);
	for (i = 0; i < DEVICE_COUNT && !(*env)->ExceptionCheck(env); i++)
		(*env)->CallVoidMethod(env, manager, on_event, 4, devices[i].id);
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

M(jboolean, checkDeviceIdValidNative)(JNIEnv *env, jobject thiz, jint id) { return find(id) != NULL; }

M(jint, getDeviceIdListNative)(JNIEnv *env, jobject thiz, jintArray ids) {
	jint n = 0;
	while (connected && n < DEVICE_COUNT && n < (*env)->GetArrayLength(env, ids)) {
		(*env)->SetIntArrayRegion(env, ids, n, 1, &devices[n].id);
		n++;
	}
	return n;
}

M(jint, getDeviceCountNative)(JNIEnv *env, jobject thiz) { return connected ? DEVICE_COUNT : 0; }
M(jboolean, setExpectedDevicePropertyNative)(JNIEnv *env, jobject thiz, jboolean set, jlong flags, jboolean val) { return JNI_TRUE; }
M(jint, getHostDeviceIdNative)(JNIEnv *env, jobject thiz) { return host_id; }
M(jboolean, setHostDeviceIdNative)(JNIEnv *env, jobject thiz, jint id) { host_id = id; return JNI_TRUE; }
M(jint, getVersionCodeNative)(JNIEnv *env, jobject thiz) { return 1; }
M(jstring, getVersionNameNative)(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, "1.0-stand-in"); }
M(jboolean, isHostDeviceModeEnabledNative)(JNIEnv *env, jobject thiz) { return host_mode; }
M(jboolean, setEnableHostDeviceModeNative)(JNIEnv *env, jobject thiz, jboolean on) { host_mode = on; return JNI_TRUE; }
M(jboolean, setEnableSysEventModeNative)(JNIEnv *env, jobject thiz, jboolean on) { return JNI_TRUE; }

/* Device info: a device in the table answers from its row, any other handle neutrally. */
#define ROW struct device *d = find(h)
D(jint, getDevicetTypeNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->type : -1; }
D(jstring, getVendorNameNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? (*env)->NewStringUTF(env, d->vendor_name) : NULL; }
D(jstring, getProductNameNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? (*env)->NewStringUTF(env, d->product_name) : NULL; }
D(jint, getVendorIdNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->vendor_id : -1; }
D(jint, getProductIdNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->product_id : -1; }
D(jlong, getDeviceFeaturesNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->features : 0; }
D(jboolean, hasFeaturesNative)(JNIEnv *env, jobject thiz, jint h, jlong f) { ROW; return d && (d->features & f) == f; }
D(jint, getDeviceConnStateNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? connected : 0; }
D(jint, getDevicePowerPercentNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->power : -1; }

/* Keys: action 0 is down (held), 1 up. */
D(jint, getDKeyActionNative)(JNIEnv *env, jobject thiz, jint h, jint code) {
	ROW;
	return d && code >= 0 && code < KEY_COUNT && d->held[code] ? 0 : 1;
}

/* The keys of the last key event: their codes and actions, and how many. */
D(jint, getDKeyEvtDataNative)(JNIEnv *env, jobject thiz, jint h, jintArray codes, jintArray actions) {
	ROW;
	jint n = d ? d->last_count : 0;
	if (n > (*env)->GetArrayLength(env, codes)) n = (*env)->GetArrayLength(env, codes);
	if (n > (*env)->GetArrayLength(env, actions)) n = (*env)->GetArrayLength(env, actions);
	if (n > 0) {
		(*env)->SetIntArrayRegion(env, codes, 0, n, d->last_codes);
		(*env)->SetIntArrayRegion(env, actions, 0, n, d->last_actions);
	}
	return n;
}

/* A key event sent to the gamepad holds or releases its keys. */
D(jboolean, sendSysKeyEventNative)(JNIEnv *env, jobject thiz, jint h, jintArray codes, jintArray actions, jint count) {
	int i;
	ROW;
	if (!d || count < 0 || count > MAX_KEY_EVENT || count > (*env)->GetArrayLength(env, codes)
			|| count > (*env)->GetArrayLength(env, actions))
		return JNI_FALSE;
	(*env)->GetIntArrayRegion(env, codes, 0, count, d->last_codes);
	(*env)->GetIntArrayRegion(env, actions, 0, count, d->last_actions);
	d->last_count = count;
	for (i = 0; i < count; i++)
		if (d->last_codes[i] >= 0 && d->last_codes[i] < KEY_COUNT)
			d->held[d->last_codes[i]] = d->last_actions[i] == 0;
	return JNI_TRUE;
}

/* Mouse: all keys up (0); the position moves only by resetAMousePos. */
D(jint, getAMouseKeyStateNative)(JNIEnv *env, jobject thiz, jint h, jint k) { return 0; }
D(jint, getAMousePosXNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->mouse_x : 0; }
D(jint, getAMousePosYNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->mouse_y : 0; }
D(jint, getAMouseMidValueNative)(JNIEnv *env, jobject thiz, jint h) { ROW; return d ? d->mouse_mid : 0; }
D(jboolean, resetAMousePosNative)(JNIEnv *env, jobject thiz, jint h, jint x, jint y) {
	ROW;
	if (!d)
		return JNI_FALSE;
	d->mouse_x = x;
	d->mouse_y = y;
	return JNI_TRUE;
}

/* Sticks and sensor at rest. */
static jint fill(JNIEnv *env, jfloatArray out, const float *v, jint n) {
	if (n > (*env)->GetArrayLength(env, out)) n = (*env)->GetArrayLength(env, out);
	(*env)->SetFloatArrayRegion(env, out, 0, n, v);
	return n;
}
D(jint, getJMotionValuesNative)(JNIEnv *env, jobject thiz, jint h, jfloatArray v) { ROW; return d ? fill(env, v, d->jmotion, 8) : 0; }
D(jint, getMSensorValuesNative)(JNIEnv *env, jobject thiz, jint h, jfloatArray v) { ROW; return d ? fill(env, v, d->msensor, 9) : 0; }
D(jfloat, getJMotionValueNative)(JNIEnv *env, jobject thiz, jint h, jint a) { ROW; return d && a >= 0 && a < 8 ? d->jmotion[a] : 3.4E38f; }
D(jfloat, getMSensorValueNative)(JNIEnv *env, jobject thiz, jint h, jint a) { ROW; return d && a >= 0 && a < 9 ? d->msensor[a] : 3.4E38f; }

/* Raw buffers: the stand-in has no raw bytes to give. */
D(jint, getJMotionRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getMSensorRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getAMouseRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getDKeyRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }
D(jint, getKeepAliveRawDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return 0; }

/* Commands: a device in the table accepts them. */
D(jboolean, setEnableFeaturesNative)(JNIEnv *env, jobject thiz, jint h, jlong f, jboolean on) {
	ROW;
	if (!d)
		return JNI_FALSE;
	d->features = on ? (d->features | f) : (d->features & ~f);
	return JNI_TRUE;
}
D(jboolean, setVibratorNative)(JNIEnv *env, jobject thiz, jint h, jint idx, jint period, jlong extra) { return find(h) != NULL; }
D(jboolean, writeUserDefinedDataNative)(JNIEnv *env, jobject thiz, jint h, jbyteArray b) { return find(h) != NULL; }
D(jboolean, setOrientationStateNative)(JNIEnv *env, jobject thiz, jint h, jboolean on) { return find(h) != NULL; }
D(jboolean, setEnableSysMouseNative)(JNIEnv *env, jobject thiz, jint h, jboolean on) { return find(h) != NULL; }
D(jboolean, sendSysMouseEventNative)(JNIEnv *env, jobject thiz, jint h, jint mask, jint action, jintArray deltas) { return find(h) != NULL; }
D(jboolean, sendSysSTouchEventNative)(JNIEnv *env, jobject thiz, jint h, jint x, jint y, jint p) { return find(h) != NULL; }
D(jboolean, sendSysMTouchEventNative)(JNIEnv *env, jobject thiz, jint h, jint im, jint nm, jint n, jintArray xs, jintArray ys, jintArray qs) { return find(h) != NULL; }
