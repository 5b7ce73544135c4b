/*
 * Runs on the UI thread for MainActivity.packetTxRxTimeCheck. A show request dims the controls and
 * displays the message. A hide request waits three seconds on the activity's handler before
 * restoring the controls and clearing the status.
 */
package com.landario.lobby;

import com.landario.common.Log;

class PacketTimeoutTask
		implements Runnable {
	final boolean isShow;
	final String message;
	final MainActivity mainActivity;

	PacketTimeoutTask(MainActivity activity, boolean isShow, String message) {
		mainActivity = activity;
		this.isShow = isShow;
		this.message = message;
	}

	public void run() {
		if (isShow) {
			mainActivity.setControlsEnabled(false);
			mainActivity.binding.eventStatus.setText(message);
		} else if (mainActivity.handler != null) {
			mainActivity.handler.postDelayed(() -> {
				mainActivity.setControlsEnabled(true);
				mainActivity.binding.eventStatus.setText("");

				Log.d("isShown=" + mainActivity.getWindow().getDecorView().getRootView().isShown());
				if (mainActivity.getWindow().getDecorView().getRootView().isShown()) {
					// A toast appears only when the message is the time-up string and the window
					// is still shown.
					if (message.equals(mainActivity.getString(R.string.time_up))) {
						if (mainActivity.bleManager.getConstantState() == Constants.DOING_OPENING) {
							//Open State
							mainActivity.showToast(mainActivity.getString(R.string.open_door_fail));
						} else {
							//Count State
							mainActivity.showToast(mainActivity.getString(R.string.lobby_not_found));
						}
					}
				}
			}, 3000L);
		}
	}
}
