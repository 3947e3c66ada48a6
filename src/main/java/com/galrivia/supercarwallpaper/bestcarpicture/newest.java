/*
 * Holds the settings that natural.onCreate reads from preferences and its listeners later test.
 * The fields are public and also exposed through getters and setters, with no checks, so unset
 * strings stay null.
 */
package com.galrivia.supercarwallpaper.bestcarpicture;

public class newest {
	public String adNetwork; 
	public String adUnitId; 
	public long reservedValue;
	/**
	 * natural treats 0 as "ads off unless past the launch threshold" and any positive value as
	 * "ads on".
	 */
	public long adFlag;
	

	public long extraValue;
	/**
	 * A value of 0 stops natural from preloading an interstitial at all.
	 */
	public long maxExitAds; 
	public long launchThreshold; 
	/**
	 * natural compares this with "RATE" and "AD" case-sensitively.
	 */
	public String promptMode;
	/**
	 * natural lower-cases this and compares it with "both" and "publisher".
	 */
	public String moreAppsMode;
	public String developerId;
	public String extraText;

	
	public String getAdNetwork() {
		return adNetwork;
	}
	public void setAdNetwork(String adNetwork) {
		this.adNetwork = adNetwork;
	}


	public String getAdUnitId() {
		return adUnitId;
	}
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	public long getReservedValue() {
		return reservedValue;
	}
	public void setReservedValue(long reservedValue) {
		this.reservedValue = reservedValue;
	}
	public long getAdFlag() {
		return adFlag;
	}
	public void setAdFlag(long adFlag) {
		this.adFlag = adFlag;
	}
	public long getExtraValue() {
		return extraValue;
	}
	public void setExtraValue(long extraValue) {
		this.extraValue = extraValue;
	}
	public long getMaxExitAds() {
		return maxExitAds;
	}
	public void setMaxExitAds(long maxExitAds) {
		this.maxExitAds = maxExitAds;
	}
	
	public long getLaunchThreshold() {
		return launchThreshold;
	}
	public void setLaunchThreshold(long launchThreshold) {
		this.launchThreshold = launchThreshold;
	}
	public String getPromptMode() {
		return promptMode;
	}
	public void setPromptMode(String promptMode) {
		this.promptMode = promptMode;
	}
	public String getMoreAppsMode(){
		return moreAppsMode;
	}
	public void setMoreAppsMode(String moreAppsMode){
		this.moreAppsMode = moreAppsMode;
	}
	public String getExtraText() {
		return extraText;
	}
	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}
	public String getDeveloperId() {
		return developerId;
	}
	public void setDeveloperId(String developerId) {
		this.developerId = developerId;
	}
	
}
