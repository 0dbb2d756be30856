package com.solvemex.gamesdk.entity;

/**
 * A game of the game centre's list, as the server sends it.
 */
public class RecommendGame {
	public String name;
	public String alias;
	public String icon;
	public String picture;
	public String type;
	public String size;
	public float star;
	public String link;
	public String packageName;
}
