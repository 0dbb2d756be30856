package com.velnomex.tw.z;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.p7725.downloadmanager.util.RHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkserver.SdkServer;

/** Shared by the tests: the SDK server stand-in, waiting on worker threads, logs and windows. */
public class TestSupport {

	/** Starts the server stand-in once and forgets the requests of earlier tests. */
	public static void startServer() {
		try {
			SdkServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		SdkServer.requests.clear();
	}

	/** Runs the main looper until done holds, for up to 10 seconds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The requests the server got for path, in order. */
	public static List<String> requests(String path) {
		List<String> found = new ArrayList<String>();
		synchronized (SdkServer.requests) {
			for (String line : SdkServer.requests) {
				if (line.split(" ")[1].equals(path)) {
					found.add(line);
				}
			}
		}
		return found;
	}

	/** The messages logged under tag in this test. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static boolean logged(String tag, String part) {
		for (String msg : logs(tag)) {
			if (msg.contains(part)) {
				return true;
			}
		}
		return false;
	}

	public static List<View> windows(Activity activity) {
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
	}

	public static <T extends View> T view(Activity activity, String idName) {
		return activity.findViewById(RHelper.getIdResIDByName(activity, idName));
	}

	public static String string(String name) {
		Context context = RuntimeEnvironment.getApplication();
		return context.getString(RHelper.getStringResIDByName(context, name));
	}
}
