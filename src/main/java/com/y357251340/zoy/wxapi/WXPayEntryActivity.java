/*
 * Receives WeChat payment callbacks. Each launching intent, first or new, goes to an IWXAPI built
 * with the app id from Util. onResp sends the error code in a broadcast limited to this package
 * and then closes the activity; requests are ignored.
 */
package com.y357251340.zoy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


	private IWXAPI mWxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String appId = Util.getAppId(getApplicationContext());
		// onNewIntent relies on this being set here first.
		mWxApi = WXAPIFactory.createWXAPI(this, appId);
		mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent consistent with the one being handled.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);

	}

	@Override
	public void onResp(BaseResp resp) {


		Log.e("wxPay", String.valueOf(resp.errCode));
		Log.e("wxPay", String.valueOf(resp.errStr));
		Intent it = new Intent();
		it.putExtra("errCode", resp.errCode);
		// The payment result is handed back to the module by broadcast
		it.setAction(getPackageName() + ".weixinpay");
		// Setting the package limits delivery to this app's receivers.
		it.setPackage(getPackageName());
		sendBroadcast(it);
		// The activity closes after every response, whatever the error code.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {

	}
}
