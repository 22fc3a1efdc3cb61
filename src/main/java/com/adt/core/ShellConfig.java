/*
 * Holds the parsed server config as plain fields and maps. Every map starts empty, so a lookup
 * before the setters run returns null rather than throwing. The setters replace a whole map with
 * the one the parser built. Placements are found by numeric id through getPlacement, mediation
 * placements by key, and hosts by HostType.
 */
package com.adt.core;

import java.util.Collections;
import java.util.Map;

/**
 * The parsed server config. Placements are keyed by id, mediation placements by their key.
 */
public class ShellConfig {

	private boolean allowVpn;
	private boolean allowAt;
	private int cast;
	private int maxAlert;
	private int debug;
	private int preloadTimeout;
	private int tg;
	private int mr;
	private int castAt;
	private int goback;
	private int defaultPlacementId;
	/**
	 * The empty defaults are immutable, so maps are replaced through the setters and never added
	 * to.
	 */
	private Map<HostType, String> hosts = Collections.emptyMap();
	private Map<String, String> mediationAppKeys = Collections.emptyMap();
	private Map<Integer, Placement> placements = Collections.emptyMap();
	private Map<String, MediationPlacement> mediationPlacements = Collections.emptyMap();

	public void setAllowVpn(boolean allowVpn) {
		this.allowVpn = allowVpn;
	}

	public void setAllowAt(boolean allowAt) {
		this.allowAt = allowAt;
	}

	public void setCast(int cast) {
		this.cast = cast;
	}

	public void setMaxAlert(int maxAlert) {
		this.maxAlert = maxAlert;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	public void setPreloadTimeout(int preloadTimeout) {
		this.preloadTimeout = preloadTimeout;
	}

	public void setTg(int tg) {
		this.tg = tg;
	}

	public void setMr(int mr) {
		this.mr = mr;
	}

	public void setCastAt(int castAt) {
		this.castAt = castAt;
	}

	public void setGoback(int goback) {
		this.goback = goback;
	}

	public int getDefaultPlacementId() {
		return defaultPlacementId;
	}

	public void setDefaultPlacementId(int defaultPlacementId) {
		this.defaultPlacementId = defaultPlacementId;
	}

	public void setHosts(Map<HostType, String> hosts) {
		// Stored as given; getHost calls get on it, so callers pass a non-null map.
		this.hosts = hosts;
	}

	public String getHost(HostType hostType) {
		// Null when the config named no host of that type.
		return hosts.get(hostType);
	}

	public void setMediationAppKeys(Map<String, String> mediationAppKeys) {
		this.mediationAppKeys = mediationAppKeys;
	}

	public void setPlacements(Map<Integer, Placement> placements) {
		this.placements = placements;
	}

	/**
	 * A placement id that is no number finds nothing, so callers may try other keys through it.
	 */
	public Placement getPlacement(String placementId) {
		try {
			// Integer.valueOf accepts a sign and leading zeros, so "+101" and "0101" both find id
			// 101. Null or "abc" throws NumberFormatException, which gives null.
			return placements.get(Integer.valueOf(placementId));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void setMediationPlacements(Map<String, MediationPlacement> mediationPlacements) {
		this.mediationPlacements = mediationPlacements;
	}

	public MediationPlacement getMediationPlacement(String key) {
		// Looks the entry up by its key, not by its id.
		return mediationPlacements.get(key);
	}
}
