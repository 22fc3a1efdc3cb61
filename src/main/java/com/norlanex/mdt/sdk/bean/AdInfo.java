/*
 * Holds one creative's strings, read once from a JSON object and kept unchanged afterwards.
 * AdRequest.load builds it from the ad server's answer, and the ad types read it through the
 * getters.
 */
package com.norlanex.mdt.sdk.bean;

import org.json.JSONObject;

/**
 * The creative that the ad server gives for a placement: texts, the URLs of its images and video,
 * and the link that a click opens.
 */
public class AdInfo {

	private final String title;
	private final String desc;
	private final String callToAction;
	private final String icon;
	private final String image;
	private final String video;
	private final String link;

	/**
	 * With optString, a missing key yields an empty string rather than null. The JSON keys do not
	 * always match the getters: "cta" feeds getCallToAction and "img" feeds getImage.
	 */
	public AdInfo(JSONObject creative) {
		title = creative.optString("title");
		desc = creative.optString("desc");
		callToAction = creative.optString("cta");
		icon = creative.optString("icon");
		image = creative.optString("img");
		video = creative.optString("video");
		link = creative.optString("link");
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public String getIcon() {
		return icon;
	}

	public String getImage() {
		return image;
	}

	public String getVideo() {
		return video;
	}

	public String getLink() {
		return link;
	}
}
