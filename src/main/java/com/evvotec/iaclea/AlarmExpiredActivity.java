/*
 * Asks the user, in a Yes/No dialog shown on creation, whether they are in distress. No just
 * closes the screen, while Yes closes it and opens the device's messaging app with a distress text
 * addressed to a fixed number, carrying the last network-based location when one is cached. No
 * layout is set, so the dialog is the only visible content.
 */
package com.evvotec.iaclea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class AlarmExpiredActivity extends Activity {

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// One listener serves both buttons and branches on which, the button constant the dialog
		// passes in.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	// finish() only schedules the close, so the call after it still runs with this
	            	// activity as the context that starts the messaging app.
	            	AlarmExpiredActivity.this.finish();
	            	AlarmExpiredActivity.this.sendSmsByIntent();
	                //Yes button clicked
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	            	AlarmExpiredActivity.this.finish();
	                //No button clicked
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Are you in distress?").setPositiveButton("Yes", dialogClickListener)
	        .setNegativeButton("No", dialogClickListener).show();
		    
	}
	 
	//Send SMS Message from User Phone
		public void sendSmsByIntent() {    
		    
		    LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		    String locationProvider = LocationManager.NETWORK_PROVIDER;
		    // Returns the cached fix from the network provider without asking for a new one; it is
		    // null when none is cached, and the branch below then sends the text without
		    // coordinates.
		    Location lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);

		    String phoneNo = "5550100123";
		    
		    String message;
		    
		    if(lastKnownLocation != null)
		    {
		    	 // Example: a fix at 40.5, -74.2 gives "...please call me (lat:40.5, long:-74.2)".
		    	 message = "I am in distress at this location, please call me (lat:" + lastKnownLocation.getLatitude() +", long:"+ lastKnownLocation.getLongitude() + ")";
		    }
		    else
		    {
		    	 message = "I am in distress at this location, please call me.";
		    }
		    // An smsto: address with an sms_body extra only pre-fills a message in the user's
		    // messaging app; the user still has to send it.
		    Uri uri =  Uri.parse("smsto:"+phoneNo);
		    
		    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
		    smsIntent.putExtra("sms_body", message);
		    try
		    {
		    	// If no app handles the intent, the exception is caught and a toast reports it
		    	// instead of the screen crashing.
		    	startActivity(smsIntent);
		    }
		    catch (Exception ex)
		    {
		    	Toast.makeText(this, "Unable to send SMS", Toast.LENGTH_LONG).show();
		    }
		}
}
