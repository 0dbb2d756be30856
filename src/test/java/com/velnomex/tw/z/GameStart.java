package com.velnomex.tw.z;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvemex.gamesdk.LoginProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, kept out of the test run: it plays the host's part only. Android starts MainActivity,
 * then the engine's script calls Login(). It prints the screen that opens and every log line, the
 * messages to Unity ("I/Unity") among them. Start the SDK server stand-in first.
 * Run: mvn test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		game.Login();
		Intent screen = shadowOf(game).getNextStartedActivity();
		System.out.println("Screen opened: " + screen.getComponent().getClassName());
		Robolectric.buildActivity(LoginProActivity.class, screen).setup();
	}
}
