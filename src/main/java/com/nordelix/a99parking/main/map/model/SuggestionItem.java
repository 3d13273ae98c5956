/*
 * Plain holder for one map search suggestion: keyword, city and district strings, set and read
 * through getters and setters without checks.
 */
package com.nordelix.a99parking.main.map.model;

/**
 * One suggestion of the map search bar.
 */
public class SuggestionItem {
	private String key;// 关键字
	private String city;// 城市
	private String district;// 区县

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

}
