/*
 * A bean for one placement of the config. The numeric id is the key in ShellConfig's placement
 * map, and getPlacementId gives the String form that requests use. icUrl is the page an
 * interactive ad loads. mediationPlacements holds this placement's mediation entries, keyed by
 * their id. The other fields take config values through setters.
 */
package com.adt.core;

import java.util.Map;

/**
 * One entry of the config's "placements", with its mediation placements keyed by their id.
 */
public class Placement {

	/**
	 * An int, so ShellConfig.getPlacement parses the caller's String before the lookup; "0101" and
	 * "101" both find id 101.
	 */
	private int id;
	private boolean admuing;
	private int videoDuration;
	private int videoSkip;
	private int maxImpr;
	private int imprInterval;
	private int adMark;
	private int type;
	private int popSpace;
	private int maxAlert;
	private int weights;
	private String icUrl;
	/**
	 * Null until set; unlike ShellConfig's maps, it has no empty default.
	 */
	private Map<String, MediationPlacement> mediationPlacements;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The id as a String, the form that mediation placements and ad requests use.
	 */
	public String getPlacementId() {
		// For example, id 101 gives "101"; a leading zero in the id a caller used is not kept.
		return String.valueOf(id);
	}

	public void setAdmuing(boolean admuing) {
		this.admuing = admuing;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public void setVideoSkip(int videoSkip) {
		this.videoSkip = videoSkip;
	}

	public void setMaxImpr(int maxImpr) {
		this.maxImpr = maxImpr;
	}

	public void setImprInterval(int imprInterval) {
		this.imprInterval = imprInterval;
	}

	public void setAdMark(int adMark) {
		this.adMark = adMark;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPopSpace(int popSpace) {
		this.popSpace = popSpace;
	}

	public void setMaxAlert(int maxAlert) {
		this.maxAlert = maxAlert;
	}

	public void setWeights(int weights) {
		this.weights = weights;
	}

	public String getIcUrl() {
		// InteractiveEvent treats a null or empty value as no ad and reports a failure.
		return icUrl;
	}

	public void setIcUrl(String icUrl) {
		this.icUrl = icUrl;
	}

	public Map<String, MediationPlacement> getMediationPlacements() {
		return mediationPlacements;
	}

	public void setMediationPlacements(Map<String, MediationPlacement> mediationPlacements) {
		this.mediationPlacements = mediationPlacements;
	}
}
