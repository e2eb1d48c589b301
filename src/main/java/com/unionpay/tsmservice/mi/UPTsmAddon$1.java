package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class UPTsmAddon$1 implements Handler.Callback {
	final UPTsmAddon addon;

	UPTsmAddon$1(UPTsmAddon addon) {
		this.addon = addon;
	}

	@Override
	public final synchronized boolean handleMessage(Message msg) {
		boolean result = true;
		switch (msg.what) {
		case 0:
			UPTsmAddon.access$1400();
			return result;
		case 1:
			UPTsmAddon.access$1900();
			return result;
		default:
			result = false;
		}

		return result;
	}
}
