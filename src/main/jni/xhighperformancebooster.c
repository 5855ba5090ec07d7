/*
 * Native part of MainActivity: memory figures from /proc/meminfo, kept in MB, and turbo mode,
 * which flushes file buffers and asks the kernel to drop its clean caches.
 * MB are decimal, as MainActivity's figures from availMem are, so that the two can be subtracted:
 * /proc/meminfo's kB are 1024 bytes, and 2,000,000 kB give 2048 MB.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static int gMemTotal;
static int gMemUser;
static int gMemKernel;
static int gMemFree;
static int gCachedFreeMemory;

/* kB of /proc/meminfo in decimal MB */
#define TO_MB(kb) ((int) ((kb) * 1024 / 1000000))

/* The value in kB of the line "name: value kB" in text, or 0 when the line is missing. */
static long meminfo_value(const char *text, const char *name)
{
	size_t len = strlen(name);
	const char *line = text;
	long value = 0;

	while (line != NULL && *line != '\0') {
		if (strncmp(line, name, len) == 0 && line[len] == ':') {
			sscanf(line + len + 1, "%ld", &value);
			return value;
		}
		line = strchr(line, '\n');
		if (line != NULL) {
			line++;
		}
	}
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_InitInfoB(JNIEnv *env, jobject thiz)
{
	char text[8192];
	size_t size = 0;
	long total, free_kb;
	FILE *file = fopen("/proc/meminfo", "r");

	if (file != NULL) {
		size = fread(text, 1, sizeof(text) - 1, file);
		fclose(file);
	}
	text[size] = '\0';

	total = meminfo_value(text, "MemTotal");
	free_kb = meminfo_value(text, "MemFree");
	gMemTotal = TO_MB(total);
	gMemFree = TO_MB(free_kb);
	gMemUser = TO_MB(total - free_kb - meminfo_value(text, "Buffers") - meminfo_value(text, "Cached"));
	gMemKernel = TO_MB(meminfo_value(text, "Slab") + meminfo_value(text, "KernelStack")
			+ meminfo_value(text, "PageTables"));
	return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jint JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_getmeminfoA(JNIEnv *env, jobject thiz)
{
	return gMemTotal;
}

JNIEXPORT jint JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_getmeminfoB(JNIEnv *env, jobject thiz)
{
	return gMemUser;
}

JNIEXPORT jint JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_getmeminfoC(JNIEnv *env, jobject thiz)
{
	return gMemKernel;
}

JNIEXPORT jint JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_getmeminfoD(JNIEnv *env, jobject thiz)
{
	return gMemFree;
}

JNIEXPORT jint JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_getmeminfoE(JNIEnv *env, jobject thiz)
{
	return gCachedFreeMemory;
}

JNIEXPORT jint JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_setmeminfoE(JNIEnv *env, jobject thiz, jint a)
{
	gCachedFreeMemory = a;
	return gCachedFreeMemory;
}

/* 0 when the kernel took the request, -1 when it refused it (no root on a phone). */
JNIEXPORT jint JNICALL Java_com_fenvanix_xhighperformancebooster_MainActivity_turbomode(JNIEnv *env, jobject thiz)
{
	FILE *file;
	int ok;

	sync();
	file = fopen("/proc/sys/vm/drop_caches", "w");
	if (file == NULL) {
		return -1;
	}
	ok = fputs("3\n", file) >= 0;
	ok = (fclose(file) == 0) && ok;
	return ok ? 0 : -1;
}
