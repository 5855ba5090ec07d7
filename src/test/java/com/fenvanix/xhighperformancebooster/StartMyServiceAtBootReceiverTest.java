/*
 * Sends the boot-completed broadcast and idles the looper so the receiver runs, then checks that
 * the next started service is TimeService.
 */
package com.fenvanix.xhighperformancebooster;

import static com.fenvanix.xhighperformancebooster.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMyServiceAtBootReceiverTest {
	@Test
	public void bootCompletedStartsTimeService() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(new ComponentName(app(), TimeService.class), shadowOf(app()).getNextStartedService().getComponent());
	}
}
