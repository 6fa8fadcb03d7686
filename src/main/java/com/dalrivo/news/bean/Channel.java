package com.dalrivo.news.bean;

/**
 * A channel shown in the cover screen's drawer.
 */
public class Channel {

	private String title;
	private String pic;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
