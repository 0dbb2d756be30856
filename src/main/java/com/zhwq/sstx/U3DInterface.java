package com.zhwq.sstx;

import com.unity3d.player.UnityPlayer;

public class U3DInterface {
	/** The engine object whose script receives the SDK's messages. */
	public static final String GAME_OBJECT = "SDKListener";

	public static void SendMessage(String type, String msg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, type, msg);
	}
}
