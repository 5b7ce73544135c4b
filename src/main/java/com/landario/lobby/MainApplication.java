/*
 * Sets up process-wide state when the app starts. It installs a default uncaught-exception handler
 * that logs each crash and passes it on to the handler it replaced. It also creates the lobby
 * notification channel when SdkVersion.isO() holds and copies the hidden-menu log and vibration
 * flags from preferences. Lifecycle callbacks keep a count of live activities.
 */
package com.landario.lobby;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.landario.common.Log;
import com.landario.common.PreferenceManager;
import com.landario.common.SdkVersion;
import com.landario.hiddenmenu.HiddenMenuData;

public class MainApplication
		extends Application {
	/**
	 * Raised on each activity creation and lowered on each destruction, so it counts activities
	 * that exist, not the ones on screen.
	 */
	private int activityCount = 0;

	private void initAppSettings() {
		if (SdkVersion.isO()) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(
					NotificationChannelHelper.createChannel(Constants.NOTI_CHANNEL_ID_LOBBY, "Lobby",
							NotificationManager.IMPORTANCE_LOW));
		}

		// Copied once into static fields at start; later preference changes are not picked up
		// here.
		HiddenMenuData.USE_LOG_ENABLED = PreferenceManager.getInstance().getBoolean(
				getApplicationContext(), HiddenMenuData.NAME_HIDDEN_MENU,
				HiddenMenuData.KEY_LOG_ENABLED, false);
		HiddenMenuData.USE_VIBRATOR = PreferenceManager
				.getInstance()
				.getBoolean(
						getApplicationContext(), HiddenMenuData.NAME_HIDDEN_MENU,
						HiddenMenuData.KEY_USE_VIBRATOR, false);
	}

	public int getActivityCount() {
		Log.d("activityCount=" + activityCount);
		return activityCount;
	}

	private Thread.UncaughtExceptionHandler defaultHandler;

	private class UncaughtHandler
			implements Thread.UncaughtExceptionHandler {
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e(ex);
			// After logging, the crash goes to the handler captured in onCreate, so the previous
			// default handling still runs.
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public void onCreate() {
		// The previous default must be captured before it is replaced, or UncaughtHandler would
		// forward to itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
		super.onCreate();

		initAppSettings();

		registerActivityLifecycleCallbacks(new ActivityCounter());
	}

	private class ActivityCounter
			implements ActivityLifecycleCallbacks {
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			activityCount += 1;
			Log.i("activityCount=" + activityCount);
		}

		public void onActivityDestroyed(Activity activity) {
			activityCount -= 1;
			Log.i("activityCount=" + activityCount);
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}
	}

}
