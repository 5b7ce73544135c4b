/*
 * Shows a dialog on MainActivity asking the user to register the key again, titled with the gate
 * when bleName can be parsed. Confirming deletes the stored key for that lobby and moves to
 * KeyRegisterActivity.
 */
package com.landario.lobby;

import android.app.AlertDialog;
import android.content.Intent;

import com.landario.common.Log;

class ReRegisterDialogTask
		implements Runnable {
	@Override
	public void run() {
		Log.v("mBleName=" + mainActivity.bleName);
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		if ((mainActivity.bleName != null) && (mainActivity.bleName.contains(Constants.CMX_LOB))) {
			// Offsets 6-10 and 10-12 are read as dong and lobby number. contains() only checks
			// that the prefix occurs somewhere, and a name shorter than 12 characters throws here.
			String dong = mainActivity.bleName.substring(6, 10);
			String lobbyNum = mainActivity.bleName.substring(10, 12);

			if ((!dong.isEmpty()) && (!lobbyNum.isEmpty())) {
				builder.setTitle("Gate " + dong + "-" + lobbyNum);
			}
		}
		builder.setMessage(R.string.re_register_key);
		builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
			if ((mainActivity.bleName != null) && (mainActivity.bleName.contains(Constants.CMX_LOB))) {
				// A failed lookup or delete is only printed, and registration opens either way.
				try {
					String keyName = mainActivity.bleName.substring(6, 12);
					mainActivity.dbManager.onDelete(keyName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Intent intent = new Intent(mainActivity, KeyRegisterActivity.class);
			mainActivity.startActivity(intent);
			mainActivity.finish();
		}).create().show();
	}

	final MainActivity mainActivity;

	ReRegisterDialogTask(MainActivity activity) {
		mainActivity = activity;
	}
}
