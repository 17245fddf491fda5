/*
 * Calls CoreLayer requests directly and checks the CoreMsg each one hands its listener. call turns
 * name/value pairs into a parameter map, runs the request with a new CoreData and a listener that
 * keeps the message, and returns that message. The first test registers, logs in and sets up to
 * get an asid and a digest, then syncs a box with the right and the wrong digest. The second maps
 * bad JSON, an unreachable port and an unexpected endpoint to their failure codes.
 */
package org.melvirex.core;

import com.quavoDex.AppRunner;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvirex.core.entity.CEDataBox;

import pushplatform.PushPlatform;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class CoreLayerTest {
	private static final String SYNC_URL = "http://push.example/rest/message/box/sync.json";

	@Before
	public void platform() throws Exception {
		PushPlatform.start();
	}

	interface Call {
		void run(CoreMsgListener listener, CoreData data, HashMap<String, String> params);
	}

	/**
	 * Arguments alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException.
	 * got is a one-slot array so the lambda can set it. The message is returned only if the
	 * listener ran before run returned; otherwise null comes back.
	 */
	private static CoreMsg call(Call call, String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		final CoreMsg[] got = new CoreMsg[1];
		call.run(msg -> got[0] = msg, new CoreData(), map);
		return got[0];
	}

	private static CoreMsg boxSync(String url, String json) {
		return call(CoreLayer.getInstance()::doBoxSync, "url", url, "json", json);
	}

	@Test
	public void appRegisterAndBoxSyncAnswerFromTheStandIn() {
		CoreMsg register = call(CoreLayer.getInstance()::doAppSync, "act", "1");
		assertEquals(CoreMisc.KJC_EVT_TYPE_REGISTER, register.mEventType);
		assertEquals(200, register.mEventCode);
		assertEquals("register", ((CEDataBox) register.mEventObject).mCommand);

		String user = "box-owner-" + System.nanoTime();
		// The user name includes nanoTime, so each run uses a new user. The digest that login
		// returns, not the plain password, is what setup and the sync data take.
		String digest = ((CEDataBox) call(CoreLayer.getInstance()::doLogin, "username", user, "password", "pw").mEventObject).mPassword;
		String asid = ((CEDataBox) call(CoreLayer.getInstance()::doAppSetup, "token", "token-" + user, "username", user,
				"password", digest, "act", "0", "appid", "YOUR_APP_ID").mEventObject).mAsid;

		CoreMsg sync = boxSync(SYNC_URL, String.format(CoreMisc.KJC_WEB_SYNC_DATA_RAYSHARP, "1", asid, user, digest));
		assertEquals(CoreMisc.KJC_EVT_TYPE_BOX_SYNC, sync.mEventType);
		assertEquals(200, sync.mEventCode);
		assertEquals("sync", ((CEDataBox) sync.mEventObject).mCommand);
		assertEquals(16, ((CEDataBox) sync.mEventObject).mBoxid.length());

		// Only the password field differs from the accepted sync, and that alone must give code
		// 8010 with an empty box id.
		CoreMsg refused = boxSync(SYNC_URL, String.format(CoreMisc.KJC_WEB_SYNC_DATA_RAYSHARP, "1", asid, user, "wrong"));
		assertEquals(8010, refused.mEventCode);
		assertEquals("", ((CEDataBox) refused.mEventObject).mBoxid);
	}

	@Test
	public void eachFailureGivesItsCode() {
		assertEquals(CoreMsgCode.K_CMC_APP_FAILURE, boxSync(SYNC_URL, "not json").mEventCode);
		assertEquals(CoreMsgCode.K_CMC_ERR_APP_NETWORK, boxSync("http://push.example:9/sync.json", "{}").mEventCode);
		assertEquals(CoreMsgCode.K_CMC_ERR_APP_DATA,
				boxSync("http://messaging.example/push-gs-server/apply.htm", "appkey=k&clientid=c").mEventCode);
	}
}
