/*
 * Starts the update service once each time the device regains a network, reacting to Wi-Fi state
 * and connectivity broadcasts. onReceive hands every broadcast to OnNetworkChanged, which reads
 * the active network and checks a static flag. devKey supplies the stored key that is passed to
 * the service.
 */
package com.norvarix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.norvarix.service.UpdateAppService;

public class UpdateAppReceiver extends BroadcastReceiver {

	/**
	 * Static so it lasts between broadcasts, since a new receiver instance may handle each one; it
	 * starts true, so the first connection seen in a process triggers a start.
	 */
	private static boolean autoStartPending = true;

	protected void OnNetworkChanged(Context context, Intent intent) {
		final String action = intent.getAction();
		if (TextUtils.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION, action)
				|| TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, action)) {

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				// Only the first connected broadcast after the network is lost acts. A null active
				// network sets the flag again.
				if (autoStartPending) {
					if (info.isConnected()) {
						// The key is read again on every start, so a key saved after an earlier
						// start is picked up.
						UpdateAppService.startService(context, this.devKey(context));
						// Cleared only once connected, so a connecting state keeps the pending start.
						autoStartPending = false;
					}
				}
			} else {
				autoStartPending = true;
			}
		}
	}

	/**
	 * Returns the "dev_key" string from the "custom-app-updater" preferences, or the empty string
	 * when the key is absent or reading throws.
	 */
	public String devKey(Context context) {
		String key = "";
		try {
			SharedPreferences prefs = context.getSharedPreferences("custom-app-updater", Context.MODE_PRIVATE);
			key = prefs.getString("dev_key", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		OnNetworkChanged(context, intent);
	}
}
