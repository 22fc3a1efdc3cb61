/*
 * A plain bean filled from the config. placementId links an entry to its Placement, and the other
 * fields hold the entry's own values.
 */
package com.adt.core;

/**
 * One entry of a placement's "mplacements", linked back to its placement by id.
 */
public class MediationPlacement {

	/**
	 * Kept as a String so it compares directly with Placement.getPlacementId.
	 */
	private String placementId;
	private String key;
	private String id;
	private int weights;
	private int atRate;

	public String getPlacementId() {
		return placementId;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWeights(int weights) {
		this.weights = weights;
	}

	public void setAtRate(int atRate) {
		this.atRate = atRate;
	}
}
