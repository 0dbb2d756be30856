package com.solvemex.gamesdk.common;

/**
 * The 1280x720 design size the SDK's screens are laid out in; swapped for portrait.
 */
public class Common {
	public static float W = 1280;
	public static float H = 720;
}
