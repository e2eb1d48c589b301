/*
 * Declares the one call by which the TSM service asks the app to start an activity, and a Stub
 * that receives it over Binder: onTransact unpacks the transaction's arguments and calls the
 * subclass's startActivity.
 */
package com.unionpay.tsmservice.mi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The TSM service's request that the app start an activity. */
public interface ITsmActivityCallback extends IInterface {
	void startActivity(String packageName, String className, int flags, Bundle args) throws RemoteException;

	/** The binder side of ITsmActivityCallback, as the aidl tool makes it. */
	public static abstract class Stub extends Binder implements ITsmActivityCallback {
		static final String DESCRIPTOR = "com.unionpay.tsmservice.mi.ITsmActivityCallback";
		static final int TRANSACTION_startActivity = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code != TRANSACTION_startActivity) {
				return super.onTransact(code, data, reply, flags);
			}
			// The token is checked first, and the rest must be read in the caller's write order:
			// package, class, flags, then an int where non-zero means a Bundle follows and zero
			// means null.
			data.enforceInterface(DESCRIPTOR);
			String packageName = data.readString();
			String className = data.readString();
			int activityFlags = data.readInt();
			Bundle args = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
			startActivity(packageName, className, activityFlags, args);
			reply.writeNoException();
			return true;
		}
	}
}
