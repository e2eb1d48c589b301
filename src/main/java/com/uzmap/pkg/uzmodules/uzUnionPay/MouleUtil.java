package com.uzmap.pkg.uzmodules.uzUnionPay;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;

/** Turns a module's answers into the JSON that the JS callback receives. */
public class MouleUtil {

	public static void succes(UZModuleContext moduleContext) {
		succes(moduleContext, new HashMap<String, Object>(), true);
	}

	public static void succes(UZModuleContext moduleContext, HashMap<String, Object> par, boolean delete) {
		// Copied so that par stays unchanged. A "status" key in par is overwritten.
		HashMap<String, Object> ret = new HashMap<String, Object>(par);
		ret.put("status", true);
		moduleContext.success(new JSONObject(ret), delete);
	}

	/** An error whose err holds msg, or nothing when msg is null. */
	public static void error(UZModuleContext moduleContext, String msg) {
		HashMap<String, Object> err = new HashMap<String, Object>();
		if (msg != null) {
			err.put("msg", msg);
		}
		// The ret is always {"status":false} and the callback is always deleted. For example, msg
		// "cancel" gives {"status":false} {"msg":"cancel"}.
		moduleContext.error(new JSONObject(Collections.singletonMap("status", false)), new JSONObject(err), true);
	}
}
