package com.miritix.apphibernation;

import android.os.Message;

import java.io.File;

/**
 * Downloads the new version to the download file, then tells the handler the outcome: what 1 and
 * the file when done, what 0 when the download failed.
 */
class DownloadRunnable implements Runnable {
	final UpdateService service;
	private final Message message;
	private final UpdateHandler handler;

	DownloadRunnable(UpdateService updateService, Message message, UpdateHandler handler) {
		service = updateService;
		this.message = message;
		this.handler = handler;
	}

	public void run() {
		try {
			File file = UpdateService.getDownloadFile(service, service.fileName);
			service.downloadFile(service.downloadUrl, file.getPath());
			message.what = 1;
			message.obj = file;
		} catch (Exception e) {
			message.what = 0;
		}
		handler.sendMessage(message);
	}
}
