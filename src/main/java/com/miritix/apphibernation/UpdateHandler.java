package com.miritix.apphibernation;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * Ends a download on the UI thread: the notification says how it went, a finished download opens
 * the package's install screen, and the service stops.
 */
class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(UpdateService updateService) {
		super(Looper.getMainLooper());
		service = updateService;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.notificationView.setTextViewText(R.id.text, service.getString(R.string.download_done));
			service.notificationView.setTextViewText(R.id.percent, "100%");
			service.notificationView.setProgressBar(R.id.progress, 100, 100, false);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(install);
		} else {
			service.notificationView.setTextViewText(R.id.text, service.getString(R.string.download_failed));
		}
		service.notificationManager.notify(service.notificationId, service.notification);
		service.stopSelf();
	}
}
