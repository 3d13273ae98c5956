/*
 * Bean for one collected car park: id, name, coordinates, distance and charge fields, all kept as
 * strings. The coordinates are text, so a caller must parse lng and lat before using them as
 * numbers. Setters store values as given, without checks.
 */
package com.nordelix.a99parking.main.mine.model;

/**
 * One collected car park; kilometer already carries its unit ("1.2km", "小于100m").
 */
public class ParkCollect {
	/**
	 * Used exactly as given; nothing here checks it for null or empty.
	 */
	private String parkerId;// 停车场ID
	private String name;// 停车场名称
	private String lng;// 经度
	private String lat;// 纬度
	private String kilometer;// 距离
	private String chargeName;// 收费名称
	private String chargeDetail;// 收费详情

	public String getParkerId() {
		return parkerId;
	}

	public void setParkerId(String parkerId) {
		this.parkerId = parkerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getKilometer() {
		return kilometer;
	}

	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	public String getChargeName() {
		return chargeName;
	}

	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}

	public String getChargeDetail() {
		return chargeDetail;
	}

	public void setChargeDetail(String chargeDetail) {
		this.chargeDetail = chargeDetail;
	}

}
