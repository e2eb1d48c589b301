package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the UnionPay payment SDK (a payment service and a device, not to be had): the
 * payment opens UPPayActivity, the device has no phone-maker pay unless a test sets one, and the
 * wallet check asks the PackageManager.
 */
public class UPPayAssistEx {
	private static String seName;
	private static String seType;
	private static int cardNumbers;

	/** For tests: the phone-maker pay that the device has. */
	public static void setSEPay(String name, String type, int cards) {
		seName = name;
		seType = type;
		cardNumbers = cards;
	}

	public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		startSEPay(context, spId, sysProvider, orderInfo, mode, null);
	}

	public static void startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode,
			String seType) {
		Intent intent = new Intent(context, UPPayActivity.class);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		intent.putExtra("seType", seType);
		((Activity) context).startActivityForResult(intent, 10);
	}

	public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
		if (seType == null) {
			callback.onError(null, null, "SE_NOT_SUPPORTED", "no phone-maker pay on this device");
		} else {
			callback.onResult(seName, seType, cardNumbers, null);
		}
	}

	public static boolean checkWalletInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.unionpay", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
