/*
 * Plain data holder for one downloadable game, filled through its setters. Common.startDownload
 * reads its link, name, alias and package name to choose between enqueueing a download and using
 * the package name.
 */
package com.p7725.downloadmanager.entity;

/**
 * A game to download: a link for the download manager, or only a package name for the store.
 */
public class Game {
	private String name;
	private String alias;
	/**
	 * A null or empty link makes startDownload use package_name instead.
	 */
	private String link;
	private String package_name;
	private String icon;
	private String picture;
	private String size;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setType(String type) {
		this.type = type;
	}
}
