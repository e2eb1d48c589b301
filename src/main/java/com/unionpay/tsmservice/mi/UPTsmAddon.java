/*
 * Binds to the TSM service by its action and package, and relays the connection's events and the
 * service's activity requests back into the app. Connection callbacks only post message 0 or 1 to
 * a main-looper handler, whose HandlerCallback tells every listener in the static list, shared by
 * all addons. registerActivityCallback files the caller's callback under the fixed id 1000 and the
 * app's package name and returns an ActivityCallback binder for the service; when the service
 * calls it, the filed callback is looked up, called and removed, so one registration serves one
 * request.
 */
package com.unionpay.tsmservice.mi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's link to the phone's UnionPay TSM service. */
public class UPTsmAddon {
	static final String TSM_SERVICE_PACKAGE = "com.unionpay.tsmservice.mi";
	static final String TSM_SERVICE_ACTION = "com.unionpay.tsmservice.mi.action.TSM_SERVICE";
	static final int ACTIVITY_CALLBACK_ID = 1000;

	/**
	 * Static, so a listener added once hears every addon's service; the copy-on-write list lets a
	 * listener add or remove itself while notify is iterating.
	 */
	private static final List<UPTsmConnectionListener> listeners =
			new CopyOnWriteArrayList<UPTsmConnectionListener>();

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper(), new HandlerCallback(this));
	/**
	 * Callback id to package name to callback; reached only through getActivityCallbacks, which
	 * locks on this map.
	 */
	private final HashMap<Integer, HashMap<String, ITsmActivityCallback>> mCallbacks =
			new HashMap<Integer, HashMap<String, ITsmActivityCallback>>();
	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The service's binder is not kept; only the event is posted, so listeners run on the
			// main thread.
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

	public static void addConnectionListener(UPTsmConnectionListener listener) {
		listeners.add(listener);
	}

	public static void removeConnectionListener(UPTsmConnectionListener listener) {
		listeners.remove(listener);
	}

	public boolean bind() {
		Intent intent = new Intent(TSM_SERVICE_ACTION).setPackage(TSM_SERVICE_PACKAGE);
		// False when no such service can be bound; unbind should then not be called, as
		// unbindService rejects a connection it never registered.
		return mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbind() {
		mContext.unbindService(mConnection);
	}

	/** Keeps the caller's callback and gives back the binder that the TSM service is handed. */
	public ActivityCallback registerActivityCallback(ITsmActivityCallback callback) {
		// Same id and package each time, so a second registration replaces the first.
		getActivityCallbacks(this, ACTIVITY_CALLBACK_ID).put(getPackageName(this), callback);
		return new ActivityCallback(this);
	}

	static void notifyConnected() {
		for (UPTsmConnectionListener listener : listeners) {
			listener.onTsmConnected();
		}
	}

	static void notifyDisconnected() {
		for (UPTsmConnectionListener listener : listeners) {
			listener.onTsmDisconnected();
		}
	}

	static void forwardStartActivity(ITsmActivityCallback callback, String packageName, String className, int flags,
			Bundle args) {
		// Null when nothing was registered or the request was already served.
		if (callback == null) {
			return;
		}
		try {
			callback.startActivity(packageName, className, flags, args);
		} catch (RemoteException e) {
			// The caller's process is gone: nobody is left to start the activity.
		}
	}

	static HashMap<String, ITsmActivityCallback> getActivityCallbacks(UPTsmAddon addon, int callbackId) {
		synchronized (addon.mCallbacks) {
			HashMap<String, ITsmActivityCallback> callbacks = addon.mCallbacks.get(callbackId);
			if (callbacks == null) {
				callbacks = new HashMap<String, ITsmActivityCallback>();
				addon.mCallbacks.put(callbackId, callbacks);
			}
			return callbacks;
		}
	}

	static String getPackageName(UPTsmAddon addon) {
		return addon.mContext.getPackageName();
	}

	/** Hears when the addon's TSM service connects and when it is lost. */
	public interface UPTsmConnectionListener {
		void onTsmConnected();

		void onTsmDisconnected();
	}

	static final class HandlerCallback implements Handler.Callback {
		final UPTsmAddon addon;

		HandlerCallback(UPTsmAddon addon) {
			this.addon = addon;
		}

		@Override
		public final synchronized boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				notifyConnected();
				return true;
			case 1:
				notifyDisconnected();
				return true;
			default:
				// Other codes are left to the Handler's own handleMessage.
				return false;
			}
		}
	}

	public static final class ActivityCallback extends ITsmActivityCallback.Stub {
		final UPTsmAddon addon;
		private int callbackId;

		public ActivityCallback(UPTsmAddon addon) {
			// The key is fixed at ACTIVITY_CALLBACK_ID for every instance and is used for both the
			// lookup and the removal below.
			this.callbackId = ACTIVITY_CALLBACK_ID;
			this.addon = addon;
		}

		@Override
		public final void startActivity(String packageName, String className,
				int flags, Bundle args) {
			forwardStartActivity(
					getActivityCallbacks(
							this.addon, this.callbackId).get(
							getPackageName(this.addon)), packageName,
					className, flags, args);
			// Removing after forwarding makes a repeated request find null and be dropped.
			getActivityCallbacks(this.addon, this.callbackId).remove(
					getPackageName(this.addon));
		}
	}
}
