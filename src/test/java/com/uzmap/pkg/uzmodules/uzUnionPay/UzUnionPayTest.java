/*
 * Drives UzUnionPay's JS methods from a Robolectric host activity, checks the TransActivity intent
 * a pay call starts, routes results as UnionPayExample does, and compares each callback's ret and
 * err JSON.
 */
package com.uzmap.pkg.uzmodules.uzUnionPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.unionpay.UPPayActivity;
import com.unionpay.UPPayAssistEx;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UzUnionPayTest {
	private final Activity host = Robolectric.setupActivity(Activity.class);
	private final UzUnionPay module = new UzUnionPay(new UZWebView(host));
	private final List<String> answers = new ArrayList<String>();

	private UZModuleContext call(String params) throws JSONException {
		// Records ret then err, so a success shows err as null.
		return new UZModuleContext(params, (ret, err, delete) -> answers.add(ret + " " + err));
	}

	private Intent startedTransActivity() {
		// Peeks, leaving the request for route to take.
		Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
		assertEquals(TransActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void payAnswersWithThePaymentScreensResult() throws Exception {
		module.jsmethod_pay(call("{\"tn\":\"201912301234\",\"mode\":\"01\"}"));
		Intent intent = startedTransActivity();
		assertEquals("201912301234", intent.getStringExtra("tn"));
		assertEquals("01", intent.getStringExtra("mode"));
		// No seType in the params, so TransActivity takes the plain startPay path.
		assertFalse(intent.hasExtra("seType"));
		UnionPayExample.route(host, module);
		// Without answerNextPayment the payment answers cancel, which is not success, so the
		// module reports an error whose msg is that text.
		assertEquals("{\"status\":false} {\"msg\":\"cancel\"}", answers.get(0));

		UPPayActivity.answerNextPayment("success");
		module.jsmethod_pay(call("{\"tn\":\"201912301235\",\"seType\":\"02\"}"));
		intent = startedTransActivity();
		// No mode given, so getPayMode falls back to 00.
		assertEquals("00", intent.getStringExtra("mode"));
		assertEquals("02", intent.getStringExtra("seType"));
		UnionPayExample.route(host, module);
		assertEquals("{\"result\":\"success\",\"status\":true} null", answers.get(1));
	}

	@Test
	public void getSEPayinfoAnswersTheMakerPayOrItsError() throws Exception {
		module.jsmethod_getSEPayinfo(call("{}"));
		// The device's SE_NOT_SUPPORTED arrives as a success with status true, not through err.
		assertEquals("{\"seType\":null,\"errorCode\":\"SE_NOT_SUPPORTED\",\"seName\":null,\"status\":true} null",
				answers.get(0));
		UPPayAssistEx.setSEPay("Mi Pay", "25", 2);
		try {
			module.jsmethod_getSEPayinfo(call("{}"));
		} finally {
			// setSEPay sets static state, so it is reset in finally for later calls and tests.
			UPPayAssistEx.setSEPay(null, null, 0);
		}
		assertEquals("{\"seType\":\"25\",\"seName\":\"Mi Pay\",\"cardNumbers\":2,\"status\":true} null", answers.get(1));
	}

	@Test
	public void checkWalletInstalledAsksThePackageManager() throws Exception {
		module.jsmethod_checkWalletInstalled(call("{}"));
		// The wallet package is not installed yet, so the answer is status false with an empty
		// err.
		assertEquals("{\"status\":false} {}", answers.get(0));
		PackageInfo wallet = new PackageInfo();
		wallet.packageName = "com.unionpay";
		shadowOf(host.getPackageManager()).installPackage(wallet);
		module.jsmethod_checkWalletInstalled(call("{}"));
		assertEquals("{\"status\":true} null", answers.get(1));
	}
}
