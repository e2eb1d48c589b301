package com.unionpay.tsmservice.mi;

import android.os.Bundle;

public final class UPTsmAddon$ActivityCallback extends ITsmActivityCallback$Stub {
	final UPTsmAddon addon;
	private int callbackId;

	public UPTsmAddon$ActivityCallback(UPTsmAddon addon) {
		// The key is fixed at 1000 for every instance and is used for both the lookup and the
		// removal below.
		this.callbackId = 1000;
		this.addon = addon;
	}

	@Override
	public final void startActivity(String packageName, String className,
			int flags, Bundle args) {
		UPTsmAddon.access$1500(
				(ITsmActivityCallback)UPTsmAddon.access$1800(
						this.addon, this.callbackId).get(
						UPTsmAddon.access$2100(this.addon)), packageName,
				className, flags, args);
		// Removing the entry after forwarding makes each stored callback serve a single
		// startActivity call.
		UPTsmAddon.access$1800(this.addon, this.callbackId).remove(
				UPTsmAddon.access$2100(this.addon));
	}
}
