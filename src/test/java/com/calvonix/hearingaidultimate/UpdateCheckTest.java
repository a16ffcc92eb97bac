/*
 * Checks the three ways the startup screen's daily check can end, each on a fresh CActivity. An
 * available update from a local UpdateServer uncovers the panel whose button opens the update's
 * url. A mark already stored for today skips straight to the main screen. A refused connection
 * also moves on, but stores nothing. The tests find the mark through todaysKey, so it must build
 * the same key that UpdateResponseListener writes. The last test calls UpdateRequest's parser
 * directly on hand-made responses.
 */
package com.calvonix.hearingaidultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.NetworkResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.UpdateServer;

/** The startup screen's daily update check against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private static String todaysKey() {
		// Has to match the format of CActivity.getCurrentDate, since the stored key is "1"
		// followed by that date.
		return "1" + new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
	}

	private static SharedPreferences updates() {
		// 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("updates", 0);
	}

	private static void assertOpens(Class<?> activity, CActivity from) {
		assertEquals(activity.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void availableUpdateUncoversPanelWhoseButtonOpensTheUrl() throws Exception {
		UpdateServer server = new UpdateServer(0, 2, "http://localhost/app.apk");
		AppConfig.updateUrl = "http://localhost:" + server.port() + "/update";
		try {
			CActivity check = Robolectric.buildActivity(CActivity.class).setup().get();
			// The panel is uncovered by hidder's animation, so the test waits until one is set and
			// has ended.
			Steps.idleUntil(() -> check.hidder.getAnimation() != null
					&& check.hidder.getAnimation().hasEnded(), 10000);
			// The text stays hidden and the activity stays open: this is the update path, not the
			// pass-through.
			assertEquals(View.INVISIBLE, check.centeredUpText.getVisibility());
			assertFalse(check.isFinishing());
			assertEquals(1, updates().getInt(todaysKey(), 0));

			// The panel is the first child of hidder's parent. performClick returns true only when
			// a click listener handled the click.
			ViewGroup panel = (ViewGroup) ((ViewGroup) check.hidder.getParent()).getChildAt(0);
			assertTrue(panel.getChildAt(1).performClick());
			Intent view = shadowOf(check).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			// The url the server was built with has reached the ACTION_VIEW intent.
			assertEquals("http://localhost/app.apk", view.getDataString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void checkedTodayOpensMainScreenAtOnce() {
		updates().edit().putInt(todaysKey(), 1).commit();
		AppConfig.updateUrl = "http://localhost:1/update";
		// It finishes in onCreate, so it goes no further in its lifecycle.
		CActivity check = Robolectric.buildActivity(CActivity.class).create().get();
		// The activity opens ZamActivity directly and leaves the mark unchanged.
		assertOpens(ZamActivity.class, check);
		assertTrue(check.isFinishing());
		assertEquals(1, updates().getInt(todaysKey(), 0));
	}

	@Test
	public void serverDownStillOpensMainScreenAndStoresNothing() throws Exception {
		// Binding port 0 gets a free port, and closing it at once leaves nothing listening there,
		// so the check's connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			AppConfig.updateUrl = "http://localhost:" + closed.getLocalPort() + "/update";
		}
		CActivity check = Robolectric.buildActivity(CActivity.class).setup().get();
		Steps.idleUntil(check::isFinishing, 10000);
		assertOpens(ZamActivity.class, check);
		// The error path writes no preference, so the file is still empty.
		assertTrue(updates().getAll().isEmpty());
	}

	@Test
	public void answerWithoutUpdateFlagIsAnError() {
		// The parser touches neither the activity nor the listeners, so nulls are enough here.
		UpdateRequest request = new UpdateRequest(null, 1, "http://localhost/update", null, null);
		// Invalid JSON and JSON without "update" both fail, while an explicit false succeeds: the
		// check is that the flag is present, not what its value is.
		assertFalse(request.parseNetworkResponse(new NetworkResponse("not json".getBytes())).isSuccess());
		assertFalse(request.parseNetworkResponse(new NetworkResponse("{\"url\":\"x\"}".getBytes())).isSuccess());
		assertTrue(request.parseNetworkResponse(new NetworkResponse("{\"update\":false}".getBytes())).isSuccess());
	}
}
