/*
 * Reads tn, mode and seType from its intent and starts UnionPay's payment, the SE variant only
 * when seType is present.
 */
package com.uzmap.pkg.uzmodules.uzUnionPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/** Starts UnionPay's payment of the order it is given and hands UnionPay's answer back. */
public class TransActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("tn");
		String mode = getIntent().getStringExtra("mode");
		String seType = getIntent().getStringExtra("seType");
		if (seType == null) {
			UPPayAssistEx.startPay(this, null, null, tn, mode);
		} else {
			UPPayAssistEx.startSEPay(this, null, null, tn, mode, seType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// UnionPay's result code and data go back unchanged to this activity's starter, then it
		// closes.
		setResult(resultCode, data);
		finish();
	}
}
