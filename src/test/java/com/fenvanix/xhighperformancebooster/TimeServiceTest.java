/*
 * Tests TimeService's tick logic without real time. create() cancels the service's Timer so no
 * tick runs on its own, and tick() runs TimeDisplayTimerTask on the test thread, idling the looper
 * after each run. Setup lists com.example.game in protector.txt, fakes pids 21 to 23 and 700 MB
 * free. Tests then move the top task with top() and count ticks to reach the state they check.
 */
package com.fenvanix.xhighperformancebooster;

import static com.fenvanix.xhighperformancebooster.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {
	private ServiceController<TimeService> controller;
	private TimeService service;

	/** Creates the service; its Timer is stopped so that each test runs the ticks it counts. */
	@Before
	public void create() throws Exception {
		write("protector.txt", "com.example.game\n");
		processes("com.example.game", "com.example.background", "com.fenvanix.other");
		memory(700);
		controller = Robolectric.buildService(TimeService.class).create();
		service = controller.get();
		((Timer) ReflectionHelpers.getField(service, "mTimer")).cancel();
		Thread.sleep(100);
		idle();
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// TimeDisplayTimerTask is an inner class, so each run is bound to this service.
			service.new TimeDisplayTimerTask().run();
			idle();
		}
	}

	private void top(String packageName) {
		// Only the package of the top task matters here; the ".Main" class name is made up.
		task(new ComponentName(packageName, packageName + ".Main"), 1);
	}

	@Test
	public void createShowsTheIdleNotification() {
		assertEquals(service.getString(R.string.app_name), notificationText());
		assertEquals(R.drawable.ic_launcher,
				shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1).icon);
	}

	@Test
	public void listedAppOnTopIsBoostedAndTheSavingReported() {
		top("com.example.game");
		tick(1);
		// The first tick with the listed game on top kills pid 22 only. It spares the game itself
		// (21) and com.fenvanix.other (23).
		assertEquals(service.getString(R.string.OptimizeTarget) + ":com.example.game", notificationText());
		assertFalse(ShadowProcess.wasKilled(21));
		assertTrue(ShadowProcess.wasKilled(22));
		assertFalse(ShadowProcess.wasKilled(23));

		// Five ticks sample free memory and report the highest seen.
		tick(3);
		memory(600);
		tick(2);
		// Ticks 2 to 6 sample 700 and then 600; the report gives the highest, 700.
		assertEquals("Save Free Memory:700MB", notificationText());
		assertEquals(service.getString(R.string.OptimizeTarget) + "(700MB):com.example.game", ShadowToast.getTextOfLatestToast());
		tick(3);
		assertEquals("Save Free Memory:700MB", notificationText());
		// The saving report lasts through tick 9, and tick 10 brings back the idle text.
		tick(1);
		assertEquals(service.getString(R.string.app_name), notificationText());
	}

	@Test
	public void onlyANewMarkReloadsTheList() throws Exception {
		// The file is now empty, yet the game is still boosted: the list read at create is kept
		// until mark.txt appears.
		write("protector.txt", "");
		top("com.example.game");
		tick(1);
		assertEquals(service.getString(R.string.OptimizeTarget) + ":com.example.game", notificationText());

		top("com.example.other");
		tick(1);
		write("mark.txt", "mark\n");
		top("com.example.game");
		tick(1);
		assertEquals(service.getString(R.string.app_name), notificationText());
		// Once it sees a mark, the service reloads the list and deletes mark.txt.
		assertFalse(file("mark.txt").exists());
	}

	@Test
	public void lowMemoryKillsOnlyAtTick29UnderSixtyMBWithTheScreenOn() {
		top("com.example.game");
		tick(1);
		ShadowProcess.clearKilledProcesses();

		memory(60);
		tick(29);
		// 60 MB is not below sixty, so the 30th tick kills nothing.
		assertFalse(ShadowProcess.wasKilled(22));

		memory(59);
		tick(29);
		assertFalse(ShadowProcess.wasKilled(22));
		// Kills come only every thirtieth tick, so the 60th tick, at 59 MB, is the first to kill.
		// The listed game at pid 21 still survives.
		tick(1);
		assertTrue(ShadowProcess.wasKilled(22));
		assertFalse(ShadowProcess.wasKilled(21));

		ShadowProcess.clearKilledProcesses();
		// The broadcast is delivered during the first tick's idle, and screen off stops the
		// low-memory kill for a full 30 ticks.
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		tick(30);
		assertFalse(ShadowProcess.wasKilled(22));
	}
}
