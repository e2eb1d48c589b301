package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

	/** The WeChat app id: the meta-data "wx_appid" of the manifest's application. */
	public static String getAppId(Context context) {
		try {
			// Null when the package is not found or the key is absent.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("wx_appid");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
