/*
 * Runs one feed request and routes its outcome to subclass hooks. A subclass's getFeed() picks the
 * URL and calls getFeed(url), which starts an HttpConnection whose handler runs on the main
 * thread. A start message calls loading, and a success message passes the body through
 * processFeedResponse and then onOkResult. A parse failure or a connection error calls
 * onErrorResult.
 */
package com.evvotec.iaclea.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.evvotec.iaclea.connection.HttpConnection;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.xml.XMLParserException;

@SuppressLint("HandlerLeak")
public abstract class FeedService
{
	private Context mContext;
	
	public FeedService (Context pContext) {
		setContext(pContext);
	}
	
	public void getFeed (String url) {
		Log.e("URL", url);
		// Bound to the main looper so the callbacks can touch views.
		Handler connHandler = new Handler(Looper.getMainLooper()) {

			// This field lives on the handler across messages, so an error that arrives after a
			// success passes that earlier body to onErrorResult; otherwise it passes null.
			String response;
			
			public void handleMessage(Message msg) {

				switch (msg.what) {

				// connection started
				case HttpConnection.DID_START:
					loading();		
					Log.d("CONNECTION START - ", "");
					break;

				// response received
				case HttpConnection.DID_SUCCEED:
					response = (String) msg.obj;
					Log.d("RESPUESTA - ", response);
					
					try {
						Feed feed = processFeedResponse(response);
						onOkResult(feed);
					}
					catch (XMLParserException e) {
						e.printStackTrace();
						onErrorResult(response, e);
					}
					
					break;

				// connection error
				case HttpConnection.DID_ERROR:
					Exception e = (Exception) msg.obj;
					if (e == null)
						e = new Exception("Error in response from server");

					// Log throws on a null message, which many exceptions have.
					Log.e("HttpConnectionException", String.valueOf(e.getLocalizedMessage()));
					onErrorResult(response, e);
					break;
					
				}
				
			}
		};
		
		// Each call makes its own handler and connection, so concurrent requests don't share
		// response state.
		HttpConnection conn = new HttpConnection(connHandler);
		conn.get(url);
	}
	
	public Context getContext() {
		return mContext;
	}
	
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
	
	protected abstract Feed processFeedResponse (String response) throws XMLParserException;
	protected abstract void loading ();
	protected abstract void onOkResult (Feed response);
	protected abstract void onErrorResult (String lastResponse, Throwable exception);
	protected abstract void getFeed ();
}
