package com.dalrivo.news.bean;

/**
 * An ad: its picture and the page it opens.
 */
public class AdContent {

	private String background;
	private String clickUrl;

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
}
