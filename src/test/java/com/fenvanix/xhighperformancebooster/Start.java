/*
 * Reads the real /proc/meminfo, so the screen and the notification show live figures. It finds the
 * launcher activity and the requested service by class name from intents, so it follows whatever
 * the manifest declares. NATIVE graphics mode makes the canvas really paint the decor view, at the
 * fixed 360x640 dp screen. The target directory must already exist, as it does under Maven.
 */
package com.fenvanix.xhighperformancebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start, with Robolectric as the phone: mvn -q test -Dtest=Start
 * It does the phone's part only: hands the app this machine's memory figures, launches the
 * activity that the manifest marks MAIN/LAUNCHER, creates the service that it asks for, runs the
 * main looper through a few seconds of the service's timer, prints the notification shown and
 * saves the main screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			String[] field = line.split("\\s+");
			// kB times 1024 gives bytes, the unit of the MemoryInfo fields.
			if (field[0].equals("MemTotal:")) memory.totalMem = Long.parseLong(field[1]) * 1024;
			// A kernel without a MemAvailable line leaves availMem at 0.
			if (field[0].equals("MemAvailable:")) memory.availMem = Long.parseLong(field[1]) * 1024;
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		// This resolves the MAIN/LAUNCHER activity; if none is declared it gives null and the next
		// line throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		Intent asked = shadowOf(activity).getNextStartedService();
		ServiceController<? extends Service> service = Robolectric.buildService(
				Class.forName(asked.getComponent().getClassName()).asSubclass(Service.class), asked).create().startCommand(0, 1);
		// About three seconds of wall time, draining the main looper every 100 ms, so work the
		// service's timer posts gets run.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		System.out.println("Notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ " | " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen saved to target/screen.png");
		service.destroy();
	}
}
