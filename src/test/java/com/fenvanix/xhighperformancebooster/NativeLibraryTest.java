/*
 * Checks MainActivity's native memory readers against this machine's /proc/meminfo. InitInfoB
 * returns the file's text. Each getmeminfo figure is a sum of kB lines from that text, turned into
 * MB the way mb() does. setmeminfoE returns and keeps the value it is given. turbomode returns 0
 * or -1, depending on whether drop_caches is writable.
 */
package com.fenvanix.xhighperformancebooster;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class NativeLibraryTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** The kB of a /proc/meminfo line of text, 0 where the line is missing. */
	private static long kB(String text, String name) {
		for (String line : text.split("\n")) {
			// A line reads like "MemTotal:  16316412 kB", so field[1] holds the number.
			String[] field = line.split("\\s+");
			if (field[0].equals(name + ":")) {
				return Long.parseLong(field[1]);
			}
		}
		return 0;
	}

	private static int mb(long kB) {
		// Converts kB to MB with 1 MB taken as 1000000 bytes, truncating: 2048000 kB is 2097152000
		// bytes, which gives 2097.
		return (int) (kB * 1024 / 1000000);
	}

	@Test
	public void figuresAreThoseOfProcMeminfoInMB() throws Exception {
		String text = activity.InitInfoB();
		assertEquals(Files.readAllLines(Paths.get("/proc/meminfo")).get(0), text.split("\n")[0]);
		assertEquals(mb(kB(text, "MemTotal")), activity.getmeminfoA());
		assertEquals(mb(kB(text, "MemTotal") - kB(text, "MemFree") - kB(text, "Buffers") - kB(text, "Cached")), activity.getmeminfoB());
		assertEquals(mb(kB(text, "Slab") + kB(text, "KernelStack") + kB(text, "PageTables")), activity.getmeminfoC());
		assertEquals(mb(kB(text, "MemFree")), activity.getmeminfoD());
	}

	@Test
	public void keepsTheCachedFreeMemoryItIsGiven() {
		assertEquals(1234, activity.setmeminfoE(1234));
		assertEquals(1234, activity.getmeminfoE());
	}

	@Test
	public void turboModeSaysWhetherTheKernelDroppedItsCaches() {
		assertEquals(Files.isWritable(Paths.get("/proc/sys/vm/drop_caches")) ? 0 : -1, activity.turbomode());
	}
}
