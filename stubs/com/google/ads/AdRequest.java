/*
 * Stand-in for the ad library's request (com.google.ads.AdRequest): a plain class that carries
 * nothing.
 */
package com.google.ads;

public class AdRequest {
}
