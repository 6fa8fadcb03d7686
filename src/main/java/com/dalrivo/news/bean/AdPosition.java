package com.dalrivo.news.bean;

/**
 * An ad position; ads holds the JSON array of its ads as a string.
 */
public class AdPosition {

	private String id;
	private String name;
	private String ads;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAds() {
		return ads;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}
}
