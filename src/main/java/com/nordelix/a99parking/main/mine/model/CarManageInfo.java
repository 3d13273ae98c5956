/*
 * Holds one vehicle row for car management: the licence string and the review-state label that
 * ParseCarManageJsonData derives from the server state.
 */
package com.nordelix.a99parking.main.mine.model;

public class CarManageInfo {
	private String LicenseStr;
	private String AuthStateStr;

	public String getLicenseStr() {
		return LicenseStr;
	}

	public void setLicenseStr(String licenseStr) {
		LicenseStr = licenseStr;
	}

	public String getAuthStateStr() {
		return AuthStateStr;
	}

	public void setAuthStateStr(String authStateStr) {
		AuthStateStr = authStateStr;
	}

}
