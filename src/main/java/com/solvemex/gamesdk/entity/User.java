/*
 * Serializable value object for one user parsed from a server answer. It carries the result code
 * and message beside the account fields, so one object tells both whether the call worked and who
 * it was for. Only username can change after construction; copy gives a separate instance to
 * change.
 */
package com.solvemex.gamesdk.entity;

import java.io.Serializable;

/**
 * A user as the SDK server returns it, with the server's result code and message.
 */
public class User implements Serializable {
	/**
	 * A fixed serial version, since LoginActivity sends a User through an intent extra.
	 */
	private static final long serialVersionUID = 1L;

	private int code;
	private String message;
	private String userid;
	private String username;
	private String password;
	private String openuid;
	private String nickname;
	private String sex;
	private String logintime;
	private String sign;

	public User(int code, String message, String userid, String username, String password, String openuid,
			String nickname, String sex, String logintime, String sign) {
		this.code = code;
		this.message = message;
		this.userid = userid;
		this.username = username;
		this.password = password;
		this.openuid = openuid;
		this.nickname = nickname;
		this.sex = sex;
		this.logintime = logintime;
		this.sign = sign;
	}

	/** A copy, so that changing it leaves the stored user as it is. */
	public User copy() {
		// The fields are Strings and an int, so this shallow copy shares no mutable state with the
		// source.
		return new User(code, message, userid, username, password, openuid, nickname, sex, logintime, sign);
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public String getOpenuid() {
		return openuid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getLogintime() {
		return logintime;
	}

	public String getSign() {
		return sign;
	}
}
