/*
 * Checks that starting MainActivity brings GuopanSDK to its inited state and logs the init-success
 * result.
 */
package com.lannotec.bzgame.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.GuopanSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startInitsGuopanSDK() throws Exception {
		// setup runs the activity through create, start and resume. The init-success line must
		// already be logged right after this, so the init callback has already run.
		Robolectric.buildActivity(MainActivity.class).setup();

		assertTrue(ShadowLog.getLogsForTag("BzGame").stream().anyMatch(log -> log.msg.equals("onResult 1: init success")));
		// Reads GuopanSDK's private state field by reflection and compares its text form.
		Field state = GuopanSDK.class.getDeclaredField("state");
		state.setAccessible(true);
		assertEquals("StateInited", state.get(GuopanSDK.getInstance()).toString());
	}
}
