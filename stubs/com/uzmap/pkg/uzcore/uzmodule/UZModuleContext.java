package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the web-app engine's call context (the engine is not to be had): one JS call's
 * params, and its callback, answered to whoever plays the JS side.
 */
public class UZModuleContext {
	/** The JS side: gets what the call's callback(ret, err) receives. */
	public interface Callback {
		void answer(JSONObject ret, JSONObject err, boolean delete);
	}

	private final JSONObject params;
	private final Callback callback;

	public UZModuleContext(String params, Callback callback) throws JSONException {
		this.params = new JSONObject(params);
		this.callback = callback;
	}

	public String optString(String name) {
		return params.optString(name);
	}

	public void success(JSONObject ret, boolean delete) {
		callback.answer(ret, null, delete);
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		callback.answer(ret, err, delete);
	}
}
