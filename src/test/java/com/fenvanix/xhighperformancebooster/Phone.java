/*
 * Static helpers that set what Robolectric's shadow ActivityManager, PackageManager and data files
 * report to the app. They also read back what the app did: notification 1, file contents and list
 * rows. Each memory, process and task setter replaces what was set before rather than adding to
 * it.
 */
package com.fenvanix.xhighperformancebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** What a phone hands the app in the tests: memory, processes, tasks, installed apps, files. */
final class Phone {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowActivityManager activityManager() {
		return shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
	}

	static void memory(long availMB) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 1 MB here is 1000 × 1000 bytes, so 800 gives 800000000 and the screen shows "800MB"
		// back.
		info.availMem = availMB * 1000 * 1000;
		activityManager().setMemoryInfo(info);
	}

	/** Background processes by name, pids 21, 22, …, beside this app's own process. */
	static ActivityManager.RunningAppProcessInfo[] processes(String... names) {
		ActivityManager.RunningAppProcessInfo[] all = new ActivityManager.RunningAppProcessInfo[names.length + 1];
		// This app's own process comes first, with its real pid, so tests can check that it
		// survives.
		all[0] = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), android.os.Process.myPid(), null);
		for (int i = 0; i < names.length; i++) {
			// The names get pids 21, 22 and so on, in order, and cached importance. Arrays.asList
			// wraps this same array, so importance changed on the returned elements is what the
			// app sees.
			all[i + 1] = new ActivityManager.RunningAppProcessInfo(names[i], 21 + i, null);
			all[i + 1].importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		}
		activityManager().setProcesses(Arrays.asList(all));
		return all;
	}

	static void task(ComponentName activity, int numActivities) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = activity;
		task.topActivity = activity;
		task.numActivities = numActivities;
		activityManager().setTasks(Collections.singletonList(task));
	}

	static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.processName = packageName;
		// nonLocalizedLabel is what the package manager returns as the app label, the text the
		// list rows show as explain.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
		shadowOf(app().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
	}

	static File file(String name) {
		// Files live in the app's data dir, where the app reads and writes protector.txt and
		// mark.txt.
		return new File(app().getApplicationInfo().dataDir, name);
	}

	static void write(String name, String text) throws IOException {
		// Writing and reading both use the platform default charset.
		Files.write(file(name).toPath(), text.getBytes());
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()));
	}

	static String notificationText() {
		// Id 1 is the notification the app posts and updates. If none was shown, getNotification
		// gives null and the next line throws.
		Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	static void idle() {
		// Runs the work posted to the main looper, such as dialog clicks and delivered broadcasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A row as the list shows it, with its ViewHolder tag. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on each call.
		return list.getAdapter().getView(position, null, list);
	}

	static void tap(ListView list, int position) {
		// Goes through the list's item click listener, with id 0, as a touch would.
		list.performItemClick(row(list, position), position, 0);
	}
}
