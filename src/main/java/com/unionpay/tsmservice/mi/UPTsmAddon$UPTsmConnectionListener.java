package com.unionpay.tsmservice.mi;

/** Hears when the addon's TSM service connects and when it is lost. */
public interface UPTsmAddon$UPTsmConnectionListener {
	void onTsmConnected();

	void onTsmDisconnected();
}
