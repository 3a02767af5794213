/*
 * Lets a caller follow a feed request's start, success and failure.
 */
package com.evvotec.iaclea.feeds;

public interface FeedCallback
{
	public void feedReceived ();
	public void feedRequested ();
	public void feedError ();
}
