/*
 * Holds the URLs of one image at four sizes plus an image number, all as plain strings. The
 * two-argument constructor fills three sizes from a single URL, so callers holding only one URL
 * still get usable middle and big values.
 */
package com.midarel.model.base;

public class OldImageInfo {
	private String originalImageUrl;
	private String smallImageUrl;
	private String middleImageUrl;
	private String bigImageUrl;
	private String imageNum;
	public String getMiddleImageUrl() {
		return middleImageUrl;
	}

	public void setMiddleImageUrl(String middleImageUrl) {
		this.middleImageUrl = middleImageUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getImageNum() {
		return imageNum;
	}

	public void setImageNum(String imageNum) {
		this.imageNum = imageNum;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public String getOriginalImageUrl() {
		return originalImageUrl;
	}

	public void setOriginalImageUrl(String originalImageUrl) {
		this.originalImageUrl = originalImageUrl;
	}

	public OldImageInfo() {
	}

	/**
	 * middleImageUrl and bigImageUrl get the same value as smallImageUrl, originalImageUrl stays
	 * null, and imageNum is stored as given.
	 */
	public OldImageInfo(String smallImageUrl,String imageNum) {
		this.smallImageUrl = smallImageUrl;
		this.middleImageUrl = smallImageUrl;
		this.bigImageUrl = smallImageUrl;
		this.imageNum = imageNum;
	}
}
