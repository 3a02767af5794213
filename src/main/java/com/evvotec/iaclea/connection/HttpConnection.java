package com.evvotec.iaclea.connection;

import android.os.Handler;
import android.os.Message;

import com.evvotec.iaclea.utils.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL on a background thread and reports to the handler: DID_START when the request
 * starts, then DID_SUCCEED with the body as a String, or DID_ERROR with the Exception. A status
 * outside 2xx counts as a failure.
 */
public class HttpConnection implements Runnable {
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;

	private Handler mHandler;
	private String mUrl;

	public HttpConnection(Handler handler) {
		mHandler = handler;
	}

	public void get(String url) {
		mUrl = url;
		new Thread(this).start();
	}

	@Override
	public void run() {
		mHandler.sendMessage(Message.obtain(mHandler, DID_START));
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(mUrl).openConnection();
			int status = connection.getResponseCode();
			if (status < 200 || status > 299) {
				throw new IOException("HTTP " + status + " from " + mUrl);
			}
			String body = StringUtils.convertStreamToString(connection.getInputStream());
			mHandler.sendMessage(Message.obtain(mHandler, DID_SUCCEED, body));
		} catch (Exception e) {
			mHandler.sendMessage(Message.obtain(mHandler, DID_ERROR, e));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
