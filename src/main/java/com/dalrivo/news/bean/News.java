/*
 * Holds one article's title, publish time, source, body and url as strings, with a plain getter
 * and setter for each.
 */
package com.dalrivo.news.bean;

/**
 * The detail of one article.
 */
public class News {

	private String title;
	/**
	 * Kept as an unparsed string; nothing here checks its format.
	 */
	private String pub_time;
	private String source;
	private String content;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
