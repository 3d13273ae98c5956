/*
 * Plain data holder for one park-list row: four String fields, each null until its setter runs,
 * with no checks or conversion.
 */
package com.nordelix.a99parking.main.parklist.model;

/**
 * One row of the park list; distanceKilometer already carries its unit.
 */
public class ParkList {
	private String parkId;// 停车场ID
	private String parkName;// 停车场名称
	/**
	 * Kept as text, so nothing here parses it as a number.
	 */
	private String distanceKilometer;// 距离
	private String charge;// 收费标准

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getDistanceKilometer() {
		return distanceKilometer;
	}

	public void setDistanceKilometer(String distanceKilometer) {
		this.distanceKilometer = distanceKilometer;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

}
