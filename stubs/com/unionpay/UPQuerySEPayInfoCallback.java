package com.unionpay;

import android.os.Bundle;

/** Stand-in for the UnionPay payment SDK's answer to getSEPayInfo (the SDK is not to be had). */
public interface UPQuerySEPayInfoCallback {
	void onResult(String seName, String seType, int cardNumbers, Bundle extraInfo);

	void onError(String seName, String seType, String errorCode, String extraInfo);
}
