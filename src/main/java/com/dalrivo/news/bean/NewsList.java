package com.dalrivo.news.bean;

import java.io.Serializable;

/**
 * A news item of a list, a cover or a banner; pub_time reads "yyyy-MM-dd HH:mm:ss", view_type is
 * "photos" for picture articles and adUrl is set on ads placed among the banners.
 */
public class NewsList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private String pic;
	private String pic1;
	private String url;
	private String pub_time;
	private String view_type;
	private String source;
	private String adUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	public String getView_type() {
		return view_type;
	}

	public void setView_type(String view_type) {
		this.view_type = view_type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
}
