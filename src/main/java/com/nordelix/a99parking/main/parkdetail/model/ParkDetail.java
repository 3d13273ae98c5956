/*
 * Bean filled from the park detail reply. Only the collected and admired flags are booleans;
 * everything else, including counts and coordinates, must be parsed by the caller before any
 * arithmetic.
 */
package com.nordelix.a99parking.main.parkdetail.model;

/**
 * Park detail as the Park/Get reply gives it; numbers are kept as the strings received.
 */
public class ParkDetail {
	private String parkId;// 停车场ID
	private String name;// 停车场名称
	/**
	 * A string, so any arithmetic on it needs Integer parsing first, and that throws on empty or
	 * non-numeric text.
	 */
	private String admireCount;// 点赞数
	private String type;// 停车场类型
	private String address;// 地址
	/**
	 * A string flag rather than a boolean; the values it can hold come from the reply.
	 */
	private String isAuthentication;// 是否认证
	private String lng;// 经度
	private String lat;// 纬度
	private String total;// 总车位
	/**
	 * Free spaces out of total; both are strings, so compare them only after parsing.
	 */
	private String empty;// 空车位
	private String tel;// 服务电话
	/**
	 * Booleans default to false, so a detail filled without these setters reads as neither
	 * collected nor admired.
	 */
	private boolean isCollected;// 是否已收藏
	private boolean isAdmired;// 是否已点赞
	private String chargesName;// 收费名称
	private String chargesDetail;// 收费详情

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdmireCount() {
		return admireCount;
	}

	public void setAdmireCount(String admireCount) {
		this.admireCount = admireCount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(String isAuthentication) {
		this.isAuthentication = isAuthentication;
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

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getEmpty() {
		return empty;
	}

	public void setEmpty(String empty) {
		this.empty = empty;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	public boolean isAdmired() {
		return isAdmired;
	}

	public void setAdmired(boolean isAdmired) {
		this.isAdmired = isAdmired;
	}

	public String getChargesName() {
		return chargesName;
	}

	public void setChargesName(String chargesName) {
		this.chargesName = chargesName;
	}

	public String getChargesDetail() {
		return chargesDetail;
	}

	public void setChargesDetail(String chargesDetail) {
		this.chargesDetail = chargesDetail;
	}

}
