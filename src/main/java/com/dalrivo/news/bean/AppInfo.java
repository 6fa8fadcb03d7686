/*
 * Holds a recommended app's title, picture and description as strings; AppListAdapter reads all
 * three to fill a row.
 */
package com.dalrivo.news.bean;

/**
 * A recommended app of the apps list.
 */
public class AppInfo {

	private String title;
	private String pic;
	private String description;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
