/* Stand-in for the arcade core (libmain) that com.zenverex.emu.fba.FbaEmu loads: it plays no game,
 * it loads any readable file, runs blank frames at about 60 a second, keeps state in a file and
 * lists the rom's cheat file (AppConfig.CHEAT_PATH/<rom>.ini, else TMP_PATH/tmpcheat.ini). */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define F(ret, name) JNIEXPORT ret JNICALL Java_com_zenverex_emu_fba_FbaEmu_##name

static int keys[4];
static int frames;
static struct timespec next;
static char romName[256];
static int cheatsOn[256];

F(jint, init)(JNIEnv *e, jclass c, jint multiThread) { return 0; }
F(jint, deinit)(JNIEnv *e, jclass c) { return 0; }
F(jint, drawGL)(JNIEnv *e, jclass c) { return 0; }
F(jint, drawBmp)(JNIEnv *e, jclass c, jobject bmp) { return 0; }

F(jint, loadRom)(JNIEnv *e, jclass c, jstring rom, jobject ctx) {
	const char *p;
	FILE *f;
	if (rom == NULL) return 1;
	p = (*e)->GetStringUTFChars(e, rom, NULL);
	f = fopen(p, "rb");
	snprintf(romName, sizeof(romName), "%s", strrchr(p, '/') ? strrchr(p, '/') + 1 : p);
	if (strrchr(romName, '.')) *strrchr(romName, '.') = 0;
	(*e)->ReleaseStringUTFChars(e, rom, p);
	if (f == NULL) return 1;
	fclose(f);
	memset(keys, 0, sizeof(keys));
	memset(cheatsOn, 0, sizeof(cheatsOn));
	frames = 0;
	return 0;
}

F(jint, unloadRom)(JNIEnv *e, jclass c) { return 0; }

/* called as (player, bits) */
F(jint, setKeyState)(JNIEnv *e, jclass c, jint player, jint bits) {
	if (player >= 0 && player < 4) keys[player] = bits;
	return 0;
}

F(jint, coreLoop)(JNIEnv *e, jclass c, jint mode) {
	struct timespec now;
	clock_gettime(CLOCK_MONOTONIC, &now);
	if (next.tv_sec == 0 || now.tv_sec > next.tv_sec + 1) next = now;
	next.tv_nsec += 16666667;
	if (next.tv_nsec >= 1000000000) { next.tv_nsec -= 1000000000; next.tv_sec++; }
	clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &next, NULL);
	frames++;
	return 1;
}

F(jstring, getRomText)(JNIEnv *e, jclass c, jstring n, jint t, jint i) { return (*e)->NewStringUTF(e, ""); }

/* 0 orientation, 3 driver count, 4 players, 5 buttons */
F(jint, getRomInfo)(JNIEnv *e, jclass c, jstring n, jint type) {
	switch (type) {
	case 4: return 2;
	case 5: return 4;
	default: return 0;
	}
}

static int stateFile(JNIEnv *e, jstring path, int save) {
	const char *p;
	FILE *f;
	int ok;
	if (path == NULL) return 1;
	p = (*e)->GetStringUTFChars(e, path, NULL);
	f = fopen(p, save ? "wb" : "rb");
	(*e)->ReleaseStringUTFChars(e, path, p);
	if (f == NULL) return 1;
	if (save)
		ok = fprintf(f, "STATE %d %d %d %d %d\n", frames, keys[0], keys[1], keys[2], keys[3]) > 0;
	else
		ok = fscanf(f, "STATE %d %d %d %d %d", &frames, &keys[0], &keys[1], &keys[2], &keys[3]) == 5;
	fclose(f);
	return ok ? 0 : 1;
}

F(jint, saveState)(JNIEnv *e, jclass c, jstring path) { return stateFile(e, path, 1); }
F(jint, loadState)(JNIEnv *e, jclass c, jstring path) { return stateFile(e, path, 0); }

/* The id-th cheat of the rom's cheat file ('cheat "name"', then its options '<n> "text"', 0 the off one):
 * returns its option count, and puts its option opt into out as "name: text". */
static int cheat(JNIEnv *e, int id, int opt, char *out) {
	jclass cfg = (*e)->FindClass(e, "com/zenverex/emu/afba/AppConfig");
	char line[512], name[256] = "", text[256];
	int i, n = -1, count = 0;
	FILE *f = NULL;
	for (i = 0; i < 2 && f == NULL; i++) {
		jstring dir = (*e)->GetStaticObjectField(e, cfg, (*e)->GetStaticFieldID(e, cfg, i ? "TMP_PATH" : "CHEAT_PATH", "Ljava/lang/String;"));
		const char *d = (*e)->GetStringUTFChars(e, dir, NULL);
		snprintf(line, sizeof(line), "%s%s.ini", d, i ? "tmpcheat" : romName);
		(*e)->ReleaseStringUTFChars(e, dir, d);
		f = fopen(line, "r");
	}
	while (f && n <= id && fgets(line, sizeof(line), f))
		if (sscanf(line, " cheat \"%255[^\"]\"", name) == 1) n++;
		else if (n == id && sscanf(line, " %*d \"%255[^\"]\"", text) == 1 && count++ == opt) sprintf(out, "%s: %s", name, text);
	if (f) fclose(f);
	return count;
}

F(jint, getCheatOptionCount)(JNIEnv *e, jclass c, jint id) { return cheat(e, id, -1, NULL); }
F(jint, cheatEnable)(JNIEnv *e, jclass c, jint id, jint opt) { cheatsOn[id & 255] = opt; return 0; }

F(jstring, getCheatOptionName)(JNIEnv *e, jclass c, jint id, jint opt) {
	char out[520] = "";
	cheat(e, id, opt, out);
	return (*e)->NewStringUTF(e, out);
}
F(jint, ipsInit)(JNIEnv *e, jclass c, jint t) { return 0; }
F(jint, addIpsPatch)(JNIEnv *e, jclass c, jstring p) { return 0; }
F(jint, enableIpsPatch)(JNIEnv *e, jclass c, jint id) { return 0; }
F(jstring, getIpsPatchDesc)(JNIEnv *e, jclass c, jstring p) { return (*e)->NewStringUTF(e, ""); }
F(jint, getVideoWidth)(JNIEnv *e, jclass c) { return 320; }
F(jint, getVideoHeight)(JNIEnv *e, jclass c) { return 224; }
F(jint, setControl)(JNIEnv *e, jclass c, jint t, jint cmd) { return 0; }
F(jstring, getDrvInfo)(JNIEnv *e, jclass c, jint i, jint t) { return (*e)->NewStringUTF(e, "null"); }
F(jint, setSoundEnable)(JNIEnv *e, jclass c, jint on) { return 0; }
F(jint, setGLQuality)(JNIEnv *e, jclass c, jint q) { return 0; }
F(jint, soInit)(JNIEnv *e, jclass c, jint l, jint lang, jstring p, jstring lib, jobject ctx) { return 0; }
