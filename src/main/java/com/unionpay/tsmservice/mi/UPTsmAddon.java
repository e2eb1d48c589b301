package com.unionpay.tsmservice.mi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's link to the phone's UnionPay TSM service. */
public class UPTsmAddon {
	static final String TSM_SERVICE_PACKAGE = "com.unionpay.tsmservice.mi";
	static final String TSM_SERVICE_ACTION = "com.unionpay.tsmservice.mi.action.TSM_SERVICE";
	static final int ACTIVITY_CALLBACK_ID = 1000;

	private static final List<UPTsmAddon$UPTsmConnectionListener> listeners =
			new CopyOnWriteArrayList<UPTsmAddon$UPTsmConnectionListener>();

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper(), new UPTsmAddon$1(this));
	private final HashMap<Integer, HashMap<String, ITsmActivityCallback>> mCallbacks =
			new HashMap<Integer, HashMap<String, ITsmActivityCallback>>();
	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mHandler.sendEmptyMessage(0);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mHandler.sendEmptyMessage(1);
		}
	};

	public UPTsmAddon(Context context) {
		mContext = context;
	}

	public static void addConnectionListener(UPTsmAddon$UPTsmConnectionListener listener) {
		listeners.add(listener);
	}

	public static void removeConnectionListener(UPTsmAddon$UPTsmConnectionListener listener) {
		listeners.remove(listener);
	}

	public boolean bind() {
		Intent intent = new Intent(TSM_SERVICE_ACTION).setPackage(TSM_SERVICE_PACKAGE);
		return mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbind() {
		mContext.unbindService(mConnection);
	}

	/** Keeps the caller's callback and gives back the binder that the TSM service is handed. */
	public UPTsmAddon$ActivityCallback registerActivityCallback(ITsmActivityCallback callback) {
		access$1800(this, ACTIVITY_CALLBACK_ID).put(access$2100(this), callback);
		return new UPTsmAddon$ActivityCallback(this);
	}

	static void access$1400() {
		for (UPTsmAddon$UPTsmConnectionListener listener : listeners) {
			listener.onTsmConnected();
		}
	}

	static void access$1900() {
		for (UPTsmAddon$UPTsmConnectionListener listener : listeners) {
			listener.onTsmDisconnected();
		}
	}

	static void access$1500(ITsmActivityCallback callback, String packageName, String className, int flags,
			Bundle args) {
		if (callback == null) {
			return;
		}
		try {
			callback.startActivity(packageName, className, flags, args);
		} catch (RemoteException e) {
			// The caller's process is gone: nobody is left to start the activity.
		}
	}

	static HashMap<String, ITsmActivityCallback> access$1800(UPTsmAddon addon, int callbackId) {
		synchronized (addon.mCallbacks) {
			HashMap<String, ITsmActivityCallback> callbacks = addon.mCallbacks.get(callbackId);
			if (callbacks == null) {
				callbacks = new HashMap<String, ITsmActivityCallback>();
				addon.mCallbacks.put(callbackId, callbacks);
			}
			return callbacks;
		}
	}

	static String access$2100(UPTsmAddon addon) {
		return addon.mContext.getPackageName();
	}
}
