/*
 * Checks WXPayEntryActivity with intents shaped like WeChat's pay response: such an intent is
 * rebroadcast with its errCode to the app's own package and the activity finishes, while a plain
 * intent is ignored until one arrives through newIntent.
 */
package com.y357251340.zoy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/** A pay response as WeChat sends it. */
	private static Intent fromWeChat(int errCode) {
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		Bundle extras = new Bundle();
		// Writes the response's fields, errCode among them, into the extras.
		resp.toBundle(extras);
		extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
		extras.putString("_mmessage_appPackage", "com.tencent.mm");
		extras.putString("_mmessage_content", "weixin://pay");
		extras.putInt("_mmessage_sdkVersion", 1);
		// Its arguments repeat the content, sdk version and package set in the extras above.
		extras.putByteArray("_mmessage_checksum", a.a("weixin://pay", 1, "com.tencent.mm"));
		return new Intent().putExtras(extras);
	}

	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	@Test
	public void payResponseIsBroadcastToTheOwnPackage() {
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(-2)).setup().get();
		Intent sent = broadcasts().get(0);
		assertEquals("com.y357251340.zoy.weixinpay", sent.getAction());
		assertEquals("com.y357251340.zoy", sent.getPackage());
		// The default 1 differs from -2, so a pass proves the extra was sent.
		assertEquals(-2, sent.getIntExtra("errCode", 1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlyWeChatsIntentsAreHandedOnAlsoWhenRedelivered() {
		ActivityController<WXPayEntryActivity> controller =
				Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();
		assertTrue(broadcasts().isEmpty());
		// An intent without the response extras broadcasts nothing and leaves the activity open.
		assertFalse(controller.get().isFinishing());
		// Delivers the response to the already running activity, the redelivery path.
		controller.newIntent(fromWeChat(0));
		assertEquals(0, broadcasts().get(0).getIntExtra("errCode", 1));
	}
}
