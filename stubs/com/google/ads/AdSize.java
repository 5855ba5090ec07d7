/*
 * Stand-in for the ad library's banner sizes (com.google.ads.AdSize): BANNER is a plain constant,
 * 320 by 50 dp.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
