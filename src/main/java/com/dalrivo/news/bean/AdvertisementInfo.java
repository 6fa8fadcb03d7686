/*
 * Holds the launch ad's picture for each of three screen sizes, plus its publish time, all as
 * strings exposed through plain getters and setters.
 */
package com.dalrivo.news.bean;

/**
 * The launch ad: one picture per screen size and when it was published.
 */
public class AdvertisementInfo {

	private String android480x800;
	private String android720x1280;
	private String android1080x1920;
	private String pub_time;

	public String getAndroid480x800() {
		return android480x800;
	}

	public void setAndroid480x800(String android480x800) {
		this.android480x800 = android480x800;
	}

	public String getAndroid720x1280() {
		return android720x1280;
	}

	public void setAndroid720x1280(String android720x1280) {
		this.android720x1280 = android720x1280;
	}

	public String getAndroid1080x1920() {
		return android1080x1920;
	}

	public void setAndroid1080x1920(String android1080x1920) {
		this.android1080x1920 = android1080x1920;
	}

	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}
}
