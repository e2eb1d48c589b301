package com.uzmap.pkg.uzmodules.uzUnionPay;

import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

public class BaseUnionModule extends UZModule {
	/** The pay call whose callback waits for the payment's result. */
	protected UZModuleContext mModuleContext;

	public BaseUnionModule(UZWebView webView) {
		super(webView);
	}

	/** UnionPay's mode: "01" test when the call asks for it, else "00" production. */
	protected String getPayMode(UZModuleContext moduleContext) {
		return "01".equals(moduleContext.optString("mode")) ? "01" : "00";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 is handled; results for other codes are ignored.
		if (requestCode != 100) {
			return;
		}
		// No data counts as "cancel". Data without a pay_result extra gives null, which becomes an
		// error with an empty err.
		String payResult = data == null ? "cancel" : data.getStringExtra("pay_result");
		// The match ignores case, and the result keeps the case it came with.
		if ("success".equalsIgnoreCase(payResult)) {
			HashMap<String, Object> par = new HashMap<String, Object>();
			par.put("result", payResult);
			MouleUtil.succes(mModuleContext, par, true);
		} else {
			MouleUtil.error(mModuleContext, payResult);
		}
	}
}
