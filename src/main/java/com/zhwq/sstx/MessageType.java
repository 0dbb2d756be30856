package com.zhwq.sstx;

/**
 * Names of the engine script's methods that receive the SDK's messages.
 */
public class MessageType {
	public static final String ON_LOGIN = "OnLogin";
}
