/*
 * Checks the end row rules of APPListView and SelectAPPListView. After init, AddItemToLV returns
 * the new count, which includes one end row kept at the bottom. A status set to 5 reads back as 1.
 * The end row, and any index past it, always reads 0. DeleteAll empties the list, end row
 * included.
 */
package com.fenvanix.xhighperformancebooster;

import static com.fenvanix.xhighperformancebooster.Phone.app;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end row and index rules of the two list adapters. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	@Test
	public void mainListKeepsOneEndRowAndIgnoresIndexesPastIt() {
		APPListView adapter = new APPListView(app());
		adapter.init(null);
		assertEquals(0, adapter.getCount());
		// The first add returns 2: the item plus the end row.
		assertEquals(2, adapter.AddItemToLV(null, "a", "A", 1, 1, 0));
		assertEquals(3, adapter.AddItemToLV(null, "b", "B", 1, 0, 1));
		assertEquals(3, adapter.getCount());

		assertEquals(1, adapter.QueryProtectedStatusBYIndex(0));
		adapter.SetProtectedStatusBYIndex(1, 5);
		assertEquals(1, adapter.QueryProtectedStatusBYIndex(1));
		adapter.SetProtectedStatusBYIndex(0, 0);
		assertEquals(0, adapter.QueryProtectedStatusBYIndex(0));
		// The end row and anything past it are never protected.
		adapter.SetProtectedStatusBYIndex(2, 1);
		assertEquals(0, adapter.QueryProtectedStatusBYIndex(2));
		assertEquals(0, adapter.QueryProtectedStatusBYIndex(99999));

		adapter.DeleteAll();
		assertEquals(0, adapter.getCount());
		// After DeleteAll, the next add brings the end row back, so the count is 2 again.
		assertEquals(2, adapter.AddItemToLV(null, "c", "C", 1, 1, 0));
	}

	@Test
	public void selectListKeepsOneEndRowAndIgnoresIndexesPastIt() {
		SelectAPPListView adapter = new SelectAPPListView(app());
		adapter.init(null);
		assertEquals(2, adapter.AddItemToLV(null, "a", "A", 1, 0, 0));
		assertEquals(3, adapter.AddItemToLV(null, "b", "B", 1, 0, 1));

		adapter.SetProtectedStatusBYIndex(1, 5);
		assertEquals(1, adapter.QueryProtectedStatusBYIndex(1));
		assertEquals(0, adapter.QueryProtectedStatusBYIndex(0));
		adapter.SetProtectedStatusBYIndex(2, 1);
		assertEquals(0, adapter.QueryProtectedStatusBYIndex(2));

		adapter.DeleteAll();
		assertEquals(0, adapter.getCount());
	}
}
