package com.uzmap.pkg.uzmodules.uzUnionPay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The README's start. The web-app engine is not to be had, so this does its part under
 * Robolectric: a host activity and a UZWebView, UzUnionPay, each call "name {json params}" given
 * on the command line, activity results handed on as Android and the engine would, and the JSON
 * that each JS callback received printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionPayExample {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// JUnitCore passes no arguments to a test, so the calls travel in a system property, one
		// per line. A name or params holding a newline would shift every pair after it.
		System.setProperty("uzUnionPay.calls", String.join("\n", args));
		Result result = JUnitCore.runClasses(UnionPayExample.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit status is 0 only when the test passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String[] calls = System.getProperty("uzUnionPay.calls").split("\n");
		Activity host = Robolectric.setupActivity(Activity.class);
		UzUnionPay module = new UzUnionPay(new UZWebView(host));
		// Calls come in pairs, name then params. A trailing name without params is dropped. With
		// no arguments the split gives one empty string, so nothing runs.
		for (int i = 0; i + 1 < calls.length; i += 2) {
			String name = calls[i];
			UZModuleContext call = new UZModuleContext(calls[i + 1],
					(ret, err, delete) -> System.out.println(name + " callback: ret " + ret + ", err " + err));
			// The name must match a public jsmethod_ method that takes one UZModuleContext, else
			// getMethod throws and the test fails.
			UzUnionPay.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, call);
			// Routing after each call hands that call's result back before the next call starts.
			route(host, module);
		}
	}

	/** Runs what the module started for result, and hands the module its result, as the engine does. */
	static void route(Activity host, UZModule module) throws ClassNotFoundException {
		IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
		if (request != null) {
			Activity started = start(request.intent);
			module.onActivityResult(request.requestCode, shadowOf(started).getResultCode(),
					shadowOf(started).getResultIntent());
		}
	}

	/** Starts an activity, and hands it the result of each one that it starts for result, as Android does. */
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The intent must name its component explicitly, and that class must be on the classpath.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		IntentForResult request;
		// Chains run to the end first, e.g. TransActivity starting UPPayActivity, so the result
		// the caller reads is the finished one.
		while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			Activity started = start(request.intent);
			shadowOf(activity).receiveResult(request.intent, shadowOf(started).getResultCode(),
					shadowOf(started).getResultIntent());
		}
		return activity;
	}
}
