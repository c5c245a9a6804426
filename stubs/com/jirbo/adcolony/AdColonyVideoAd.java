// Stand-in for AdColony's video ad (an ad service, not rebuilt here). With no ad server no video is
// ever ready.
package com.jirbo.adcolony;

public class AdColonyVideoAd {

	public AdColonyVideoAd(String zoneId) {
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Shows nothing here.
	 */
	public void show() {
	}
}
