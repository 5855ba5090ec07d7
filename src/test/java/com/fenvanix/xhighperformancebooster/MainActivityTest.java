/*
 * Drives MainActivity under Robolectric against the fake phone that Phone sets up: memory,
 * processes, tasks, installed apps and data files. Each test arranges the phone, builds the
 * activity with start(), then clicks views and answers the newest dialog. It then checks labels,
 * sampled pie pixels, notification text, killed pids and file contents. answer() idles the main
 * looper, so work posted by a dialog click has run before the checks.
 */
package com.fenvanix.xhighperformancebooster;

import static com.fenvanix.xhighperformancebooster.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static MainActivity start() {
		// setup() runs create, start and resume, so the figures, the pie and the list are filled
		// before the test reads them.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Clicks one button of the newest dialog and returns that dialog, so the caller can check
	 * whether it was dismissed.
	 */
	private static AlertDialog answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		idle();
		return dialog;
	}

	/**
	 * Samples the pie at 80% of its radius. Angles are measured clockwise from three o'clock in
	 * screen coordinates, so 0 is the right side and 180 the left. The centre is taken as width/2
	 * on both axes, which holds only when the pie is at least as tall as it is wide.
	 */
	private static int pieColour(MainActivity activity, double degrees) {
		View pie = activity.findViewById(R.id.myPie_memory);
		Bitmap bitmap = Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888);
		pie.draw(new Canvas(bitmap));
		double r = pie.getWidth() / 2.0;
		return bitmap.getPixel((int) (r + 0.8 * r * Math.cos(Math.toRadians(degrees))),
				(int) (r + 0.8 * r * Math.sin(Math.toRadians(degrees))));
	}

	@Test
	public void startShowsMemoryInMBAndAsksForTheService() {
		// Only the free figure is fixed, at 800 MB. The total and kernel figures come from the
		// native reads of this machine's /proc/meminfo, so they are read back from the activity.
		memory(800);
		MainActivity activity = start();

		int total = activity.getmeminfoA();
		int kernel = activity.getmeminfoC();
		assertTrue(total > 0);
		assertEquals(total + "MB", text(activity, R.id.MemoryTotal_Value));
		assertEquals("800MB", text(activity, R.id.MemoryFree_value));
		// App-used is total minus free minus kernel: 3800 total, 800 free and 200 kernel gives
		// 2800MB.
		assertEquals((total - 800 - kernel) + "MB", text(activity, R.id.MemoryUser_value));
		assertEquals(kernel + "MB", text(activity, R.id.MemoryKernel_value));
		assertEquals(new ComponentName(activity, TimeService.class), shadowOf(activity).getNextStartedService().getComponent());
		assertSame(activity, ((MyApplication) activity.getApplication()).getMainActivity());
		assertTrue(((LinearLayout) activity.findViewById(R.id.AdActivity)).getChildAt(0) instanceof AdView);
		// No protector.txt yet: an empty optimize-target list, and no delete button.
		assertEquals(0, activity.list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.button_DeleteSelectedAPP).getVisibility());
	}

	@Test
	public void refreshTakesNewFiguresIntoLabelsPieAndNotification() {
		memory(800);
		MainActivity activity = start();
		// With only 800 MB free, the left point, three-quarters of the way round from the top,
		// still falls in the yellow app-used slice.
		assertEquals(Color.YELLOW, pieColour(activity, 180));

		// Half the total free makes the free slice exactly the left half.
		int half = activity.gMemTotal / 2;
		memory(half);
		click(activity, R.id.button_refresh);

		assertEquals(half + "MB", text(activity, R.id.MemoryFree_value));
		// Kernel, app-used and free memory, clockwise from the top: free is now the left half.
		assertEquals(Color.YELLOW, pieColour(activity, 0));
		assertEquals(Color.GREEN, pieColour(activity, 180));
		assertEquals("Total Memory:" + activity.gMemTotal + "MB,Available Memory:" + half + "MB", notificationText());
	}

	@Test
	public void optimizationKillsBackgroundProcessesOnly() {
		MainActivity activity = start();
		// The returned array holds this app at [0], so [3] is com.example.foreground, pid 23,
		// raised here to foreground importance.
		processes("com.example.background", "com.android.launcher", "com.example.foreground")[3].importance =
				ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

		click(activity, R.id.OneClickOptimization);

		// Only pid 21 is killed. The launcher at pid 22 is spared although it is marked cached,
		// and so are the foreground pid 23 and the app's own pid.
		assertTrue(ShadowProcess.wasKilled(21));
		assertFalse(ShadowProcess.wasKilled(22));
		assertFalse(ShadowProcess.wasKilled(23));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(notificationText().startsWith("Total Memory:"));
	}

	@Test
	public void turboModeAsksFirstAndKillsOnlyOnYes() {
		MainActivity activity = start();
		processes("com.example.background");
		CheckBox turbo = (CheckBox) activity.findViewById(R.id.checkBox_turbo);

		// Ticking turbo and then optimizing unchecks the box and shows the turbo dialog before any
		// answer is given.
		turbo.performClick();
		click(activity, R.id.OneClickOptimization);
		assertFalse(turbo.isChecked());
		assertEquals(activity.getString(R.string.TurboModeMessage),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// No dismisses the dialog and kills nothing.
		assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertFalse(ShadowProcess.wasKilled(21));

		turbo.performClick();
		click(activity, R.id.OneClickOptimization);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(21));
	}

	@Test
	public void optimizeTargetListShowsInstalledNamesAndDeletesTheTappedOne() throws Exception {
		install("com.example.game", "Game");
		// protector.txt holds one package name per line; the second name here is not installed.
		write("protector.txt", "com.example.game\ncom.example.missing\n");
		MainActivity activity = start();

		// The missing package gets no row: one row, then the end row.
		assertEquals(2, activity.list.getAdapter().getCount());
		View row = row(activity.list, 0);
		assertEquals("1", ((TextView) row.findViewById(R.id.counter)).getText().toString());
		assertEquals("com.example.game", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Game", ((TextView) row.findViewById(R.id.explain)).getText().toString());
		assertEquals(activity.getString(R.string.ProtectionEnable), ((TextView) row.findViewById(R.id.protection)).getText().toString());
		assertEquals("End", ((TextView) row(activity.list, 1).findViewById(R.id.title)).getText().toString());

		// A second tap undoes the first and hides the delete button again.
		tap(activity.list, 0);
		assertEquals(View.VISIBLE, activity.button_DeleteSelectedAPP.getVisibility());
		assertEquals(activity.getString(R.string.ProtectionDisable),
				((TextView) row(activity.list, 0).findViewById(R.id.protection)).getText().toString());
		tap(activity.list, 0);
		assertEquals(View.GONE, activity.button_DeleteSelectedAPP.getVisibility());

		// The third tap selects the row again. Delete rewrites protector.txt with only the
		// unselected package and writes mark.txt. The count then drops to 0, with no end row.
		tap(activity.list, 0);
		click(activity, R.id.button_DeleteSelectedAPP);
		assertEquals("com.example.missing\n", read("protector.txt"));
		assertEquals("mark\n", read("mark.txt"));
		assertEquals(0, activity.list.getAdapter().getCount());
		assertEquals(View.GONE, activity.button_DeleteSelectedAPP.getVisibility());
	}

	@Test
	public void rateStarOpensTheStoreOnYesOnly() {
		// checkActivities(true) makes startActivity fail when nothing resolves the intent, which
		// is why the first Yes shows the cannot-rate toast.
		shadowOf(app()).checkActivities(true);
		MainActivity activity = start();
		click(activity, R.id.main_star);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(ShadowToast.getTextOfLatestToast());
		click(activity, R.id.main_star);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.CanNotRateStarMessage), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_star).getVisibility());
		// A failed rating leaves the star visible and writes no marker file.
		assertFalse(file("MarkTagToCheckIfRateStar.txt").exists());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app().getPackageName()));
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
		click(activity, R.id.main_star);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(market.getData(), shadowOf(app()).getNextStartedActivity().getData());
		assertEquals(View.GONE, activity.findViewById(R.id.main_star).getVisibility());
		// After a successful rating, the star stays hidden in a newly started activity too.
		assertEquals(View.GONE, start().findViewById(R.id.main_star).getVisibility());
	}

	@Test
	public void optionsMenuHasSettings() {
		MainActivity activity = start();
		// The PopupMenu is used only to get an empty Menu for onCreatePanelMenu to fill.
		Menu menu = new PopupMenu(activity, activity.list).getMenu();
		assertTrue(activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals(activity.getString(R.string.menu_settings), menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void aSecondMainActivityInItsTaskIsFinished() {
		// With one activity in the task, start goes on. With two, the new MainActivity finishes
		// itself.
		task(new ComponentName(app(), MainActivity.class), 1);
		assertFalse(start().isFinishing());
		task(new ComponentName(app(), MainActivity.class), 2);
		assertTrue(start().isFinishing());
	}
}
