package com.unionpay.tsmservice.mi;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The TSM service's request that the app start an activity. */
public interface ITsmActivityCallback extends IInterface {
	void startActivity(String packageName, String className, int flags, Bundle args) throws RemoteException;
}
