/*
 * Stand-in for the ad library's banner sizes (com.google.ads.AdSize): BANNER is a plain constant.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
