package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment screen (a payment service, not to be had): it answers unpaid
 * ("cancel") unless a test has set the answer of the next payment.
 */
public class UPPayActivity extends Activity {
	private static String nextResult = "cancel";

	/** For tests: the pay_result of the next payment only. */
	public static void answerNextPayment(String payResult) {
		nextResult = payResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", nextResult));
		nextResult = "cancel";
		finish();
	}
}
