package com.jh.ssquareinterfacecomponent.dto;

/**
 * One kind of level icon: its picture and how many of it the level shows.
 */
public class UserLevelGrowValueImageDTO {
	/**
	 * Capitalised to match the reply's keys; keep these names when refactoring.
	 */
	private String ImageUrl;
	private int ImageCount;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public int getImageCount() {
		return ImageCount;
	}

	public void setImageCount(int imageCount) {
		ImageCount = imageCount;
	}
}
