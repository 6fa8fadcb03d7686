package com.dalrivo.news.bean;

/**
 * A recommended app of the apps grid.
 */
public class Apps {

	private String pic;
	private String title;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
