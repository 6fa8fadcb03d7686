package com.dalrivo.news.bean;

/**
 * One picture of a picture article, taken from an <IMG name='' src='' alt='' /> tag.
 */
public class PicNews {

	private String name;
	private String src;
	private String alt;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
}
