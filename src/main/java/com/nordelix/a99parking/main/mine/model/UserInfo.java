/*
 * Bean holding the user name, sex, photo address and phone as strings; setters store values
 * unchanged and nothing is derived, so any formatting is left to the code that fills or reads it.
 */
package com.nordelix.a99parking.main.mine.model;

/**
 * The logged-in user as the login reply gives it.
 */
public class UserInfo {
	private String userName;// 用户名
	private String sex;// 性别
	private String photo;// 头像地址
	private String phone;// 手机号

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
