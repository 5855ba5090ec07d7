/*
 * Tests the screen that adds installed apps to the optimize-target list. Setup installs four
 * packages and lists the game in protector.txt. It then opens MainActivity and clicks its add
 * button, and builds SelectFromInstalledAPP from the intent that click started. Both screens share
 * the same data files, so main's list can be checked after a confirm.
 */
package com.fenvanix.xhighperformancebooster;

import static com.fenvanix.xhighperformancebooster.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectFromInstalledAPPTest {
	private MainActivity main;
	private SelectFromInstalledAPP select;
	private ListView list;

	@Before
	public void openFromTheMainScreen() throws Exception {
		for (String name : new String[] {"com.example.game", "com.example.other", "com.android.settings", "com.android.packageinstaller"}) {
			// The label is the last part of the name: com.example.other gives "other".
			install(name, name.substring(name.lastIndexOf('.') + 1));
		}
		write("protector.txt", "com.example.game\n");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.AddAppToOptimize).performClick();
		// The screen is built from the intent main actually started, so any extras main passes
		// reach it.
		select = Robolectric.buildActivity(SelectFromInstalledAPP.class, shadowOf(main).getNextStartedActivity()).setup().get();
		list = (ListView) select.findViewById(R.id.app_listview);
	}

	@Test
	public void listsAppsNotYetListedAndConfirmSavesTheTappedOne() throws Exception {
		assertTrue(((LinearLayout) select.findViewById(R.id.AdActivity)).getChildAt(0) instanceof AdView);
		// Not the listed game, this app, the package installer or Settings: one row, then the end row.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("com.example.other", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
		assertEquals("other", ((TextView) row(list, 0).findViewById(R.id.explain)).getText().toString());
		// Confirm stays invisible until a row is tapped.
		assertEquals(View.INVISIBLE, select.findViewById(R.id.button_confirm).getVisibility());

		tap(list, 0);
		assertEquals(select.getString(R.string.ProtectionEnable), ((TextView) row(list, 0).findViewById(R.id.protection)).getText().toString());
		// Confirm appends the tapped package to protector.txt and writes mark.txt. It also updates
		// main's list to two rows plus the end row, then finishes.
		select.findViewById(R.id.button_confirm).performClick();

		assertEquals("com.example.game\ncom.example.other\n", read("protector.txt"));
		assertEquals("mark\n", read("mark.txt"));
		assertEquals(3, main.list.getAdapter().getCount());
		assertTrue(select.isFinishing());
	}

	@Test
	public void exitWritesNothing() throws Exception {
		tap(list, 0);
		select.findViewById(R.id.button_exit).performClick();
		assertTrue(select.isFinishing());
		assertEquals("com.example.game\n", read("protector.txt"));
		// Exit finishes with protector.txt unchanged and no mark.txt written.
		assertFalse(file("mark.txt").exists());
	}
}
