/*
 * Checks UPTsmAddon under Robolectric: a registered listener hears bind and loss of the service in
 * order, and the activity callback binder, fed a transaction written as the service's proxy would,
 * reaches the caller's callback once with package, class, flags and Bundle intact.
 */
package com.unionpay.tsmservice.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UPTsmAddonTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<String>();

	@Test
	public void listenersHearTheServiceConnectAndGetLost() {
		UPTsmAddon.UPTsmConnectionListener listener = new UPTsmAddon.UPTsmConnectionListener() {
			@Override
			public void onTsmConnected() {
				heard.add("connected");
			}

			@Override
			public void onTsmDisconnected() {
				heard.add("disconnected");
			}
		};
		UPTsmAddon.addConnectionListener(listener);
		try {
			UPTsmAddon addon = new UPTsmAddon(app);
			assertTrue(addon.bind());
			// Connection events are posted to the main looper, so it must be idled before anything
			// is heard.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList("connected"), heard);
			// Calls the recorded connection directly to play the service being lost.
			shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(null);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList("connected", "disconnected"), heard);
			// What 2 matches no case, so handleMessage returns false and heard is unchanged.
			assertFalse(new UPTsmAddon.HandlerCallback(addon).handleMessage(Message.obtain(null, 2)));
			assertEquals(2, heard.size());
		} finally {
			// The listener list is static; leaving it registered would make it hear other tests'
			// addons.
			UPTsmAddon.removeConnectionListener(listener);
		}
	}

	@Test
	public void theServicesActivityRequestReachesTheCallerOnce() throws RemoteException {
		IBinder binder = new UPTsmAddon(app).registerActivityCallback(new ITsmActivityCallback.Stub() {
			@Override
			public void startActivity(String packageName, String className, int flags, Bundle args) {
				heard.add(packageName + "/" + className + " " + flags + " " + args.getString("order"));
			}
		});
		Bundle args = new Bundle();
		args.putString("order", "42");
		startActivity(binder, args);
		// The second call finds the callback already removed, so heard keeps one entry.
		startActivity(binder, args);
		assertEquals(Arrays.asList("com.unionpay.tsmservice.mi/com.unionpay.tsmservice.mi.Pay "
				+ Intent.FLAG_ACTIVITY_NEW_TASK + " 42"), heard);
	}

	/** The TSM service's call, as its proxy writes it. */
	private static void startActivity(IBinder binder, Bundle args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmActivityCallback");
		data.writeString("com.unionpay.tsmservice.mi");
		data.writeString("com.unionpay.tsmservice.mi.Pay");
		data.writeInt(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Non-zero tells onTransact that a Bundle follows.
		data.writeInt(1);
		args.writeToParcel(data, 0);
		assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
		// Throws if the reply carries an exception rather than writeNoException's marker.
		reply.readException();
		data.recycle();
		reply.recycle();
	}
}
