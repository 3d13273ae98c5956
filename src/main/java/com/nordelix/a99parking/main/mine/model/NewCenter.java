/*
 * Holds one notice's content and time as plain strings; the time is neither parsed nor checked.
 */
package com.nordelix.a99parking.main.mine.model;

/**
 * One system notice of the news center.
 */
public class NewCenter {
	private String content;// 公告内容
	private String time;// 公告时间

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
