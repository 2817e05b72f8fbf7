/*
 * Runs an update check when started with its own action and shows any result as a notification.
 * startService packs the key into an intent extra, and onStartCommand reads it back to configure
 * an AppUpdater. onDestroy cancels that updater's outstanding requests. Because forceUpdate
 * returns true, the forced path is the one taken.
 */
package com.norvarix.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarix.display.ViewDisplayType;
import com.norvarix.display.notification.UpdateAppNotification;
import com.norvarix.market.AppUpdater;

public final class UpdateAppService extends Service {
	
	public static final String ACTION = "PLAYUP_UPDATE_APP";
	
	/**
	 * The explicit intent carries the same action that onStartCommand checks; a start without that
	 * action runs no update.
	 */
	public static void startService(Context context, String dev_key) {
		Intent intent = new Intent(UpdateAppService.ACTION);
		intent.putExtra("devkey", dev_key);
		intent.setClass(context, UpdateAppService.class);
		context.startService(intent);		
	}

	protected UpdateAppNotification buildNotification() {
		return new UpdateAppNotification(this);
	}
	
	protected boolean forceUpdate() {
		return true;
	}
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Any exception from cancelling is ignored so that super.onDestroy still runs.
		try {
			AppUpdater.cancelRequests(this);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system delivers a null intent when it recreates a sticky service; then no check
		// runs, only the step below.
		if (intent != null && TextUtils.equals(intent.getAction(), UpdateAppService.ACTION)) {
			String dev_key = intent.getStringExtra("devkey");
			AppUpdater updater = new AppUpdater(this)
					.withDevKey(dev_key)
					.withDisplayType(ViewDisplayType.NOTIFICATION)
					.withDisplay(buildNotification())
					.dontShowIfNoUpdates();
			if (forceUpdate()) {
				updater.forceUpdate();	
			} else {
				updater.update();
			}
		}
		// Below API 18 the service is moved to the foreground with an empty Notification, and the
		// legacy onStart is also called.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			startForeground(6677028, new Notification());
			onStart(intent, startId);
		}
		// START_STICKY asks the system to recreate the service after it is killed, which is where
		// the null intent handled above comes from.
		return START_STICKY;
	}
}
