/*
 * Runs the home screen: it picks a random background, sets up the disclosure, share and logo
 * buttons, and routes menu choices coming from HomeMenuFragment. Whether a MenuRightViewFragment
 * is present in the layout decides the mode: without it each choice opens its own activity, and
 * with it the choice is shown in that right pane. unselectItems clears the highlights on the four
 * menu buttons and is called from onResume and from a logo tap. Activity results are passed on to
 * ShareHelper, and sendSmsByIntent prepares a distress text carrying the last known network
 * location.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.fragments.HomeMenuFragment;
import com.evvotec.iaclea.fragments.MenuRightViewFragment;
import com.evvotec.iaclea.managers.BrandingManager;
import com.evvotec.iaclea.utils.DeviceUtils;
import com.evvotec.iaclea.utils.ShareHelper;

@SuppressLint("DefaultLocale")
public class HomeActivity extends BaseActivity implements
		HomeMenuFragment.OnMenuItemSelectedListener {
	BrandedCampus campus;
	private boolean toChiefDesk = false;
	private boolean toTimelyWarning = false;
	private boolean isTablet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because the platform rejects
		// window features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getBoolean("chiefdesk")) {
			toChiefDesk = true;
		} else if (extras != null && extras.getBoolean("timelywarning")) {
			toTimelyWarning = true;
		}

		campus = BrandingManager.getBrandedCampus(this);
				
		// Set home background
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.main_layout);
		isTablet = DeviceUtils.isTabletDevice(getApplicationContext());
		int factor = 3;
		if (isTablet) factor  = 5;
		// Math.random() returns a value in [0,1), so r lies in [0,3) on a phone and in [0,5) on a
		// tablet.
		double r = Math.random() * factor; 
		int randomnumber;
		// Truncating r picks the image. For example, r = 1.7 gives case 1 and back_2. On a tablet,
		// r = 4.2 gives 4, which falls to the default, so back_3 covers 3 of the 5 possible
		// integers there.
		switch ((int)r) {
	    case 0: randomnumber = 1; break;
	    case 1: randomnumber = 2; break;
	    case 2: randomnumber = 3; break;
	    default: randomnumber = 3;
		}		
		String imgName = String.format("back_%d",randomnumber);
		// The drawable is looked up by name at run time, so back_1 to back_3 must exist as
		// drawables. An unknown name yields 0, and getDrawable then throws
		// Resources.NotFoundException.
		int imageId = getResources().getIdentifier(imgName, "drawable", getPackageName());
		Drawable background = getResources().getDrawable(imageId);
		layout.setBackgroundDrawable(background);

		ImageView logo = (ImageView)findViewById(R.id.home_logo);
		Button disclosureButton = (Button) findViewById(R.id.button_disclosure);
		disclosureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				// The right pane exists only in layouts that declare fragment_rightview. When it
				// is missing, the preferences screen opens as a separate activity.
				MenuRightViewFragment rightViewFrag = (MenuRightViewFragment) getSupportFragmentManager().findFragmentById(
									R.id.fragment_rightview);

				if (rightViewFrag == null) {
					Intent intent = new Intent(getApplicationContext(),
							PreferencesActivity.class);
					startActivity(intent);
					// Slides the new screen in from the right while this one stays in place;
					// PreferencesActivity plays the matching slide-out on Back.
					overridePendingTransition(R.anim.right_slide_in, R.anim.stay);
				}else{
					rightViewFrag.updateContent(-1); // -1 is disclosure;
				}
			}
		});
		
		
		Button shareButton = (Button) findViewById(R.id.button_sharehome);
		shareButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The share title is the branded app name and the body comes from a string
				// resource; both go to ShareHelper with this activity.
				String shareTitle = BrandingManager.getBrandedData(getApplicationContext()).getAppName();
		 		String shareBody = getResources().getString(R.string.share_body);
		 		ShareHelper.ShareText(HomeActivity.this, shareTitle, shareBody);			
			}
		});

		
        TextView tv = (TextView)findViewById(R.id.title);
        if (tv != null) {       
        	tv.setText("ExampleOrg 2016 Annual Conference");
        }
        
		if (logo != null) {
			logo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clears every highlight on the left menu and, in the two-pane layout, on the
					// right pane as well.
					unselectItems(true);
					
					//unselect item on right side
					MenuRightViewFragment rightViewFrag = (MenuRightViewFragment) getSupportFragmentManager().findFragmentById(
							R.id.fragment_rightview);

					if (rightViewFrag != null) {
						rightViewFrag.unselectItems();
					}
				}
			});
		}
		
		// Facebook key hash (used for all facebook share operations)
		ShareHelper.generateFacebookHash(this);

	 // The toast is built in onCreate, so the notice appears again whenever the activity is
	 // recreated, for example after a rotation.
	 Toast toast = Toast.makeText(this, "The ExampleOrg app is designed to avoid high data usage, however some mobile and international data charges may apply.", Toast.LENGTH_SHORT);
	 toast.setGravity(Gravity.CENTER, 0, 0);                                  
	 toast.show();
	 
	
	}

	
	@Override
	public void onResume() {
		// On a phone, every menu highlight is cleared on return. On a tablet, both is false, so no
		// button is touched and the current selection stays highlighted beside the right pane.
		unselectItems(!isTablet);
		super.onResume();
	}	
	
	
	/**
	 * Looks up the four menu buttons by id and skips any that the current layout lacks. It clears
	 * their selected state only when both is true; with false it changes nothing.
	 */
	private void unselectItems(boolean both) {
		Button buttoncontactinfo = (Button) findViewById(R.id.buttoncontactinfo);
		if (buttoncontactinfo != null && both) {
			buttoncontactinfo.setSelected(false);
		}
		Button buttonnotifications = (Button) findViewById(R.id.buttonnotifications);
		if (buttonnotifications != null && both) {
			buttonnotifications.setSelected(false);
		}
		Button buttonSafety = (Button) findViewById(R.id.buttonsafety);
		if (buttonSafety != null && both) {
			buttonSafety.setSelected(false);
		}
		Button buttonResources = (Button) findViewById(R.id.buttonsafetynews);
		if (buttonResources != null && both) {
			buttonResources.setSelected(false);
		}
	}

	@Override
	public void onMenuItemSelected(int itemID) {
		MenuRightViewFragment rightViewFrag = (MenuRightViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_rightview);
		
		if (rightViewFrag == null) { // is a phone
			openActivity(itemID);
		} else {
			rightViewFrag.updateContent(itemID);
		}
	}

	private void openActivity(int itemID) {
		Class<?> subActivity = null;
		// An unlisted id leaves subActivity null, so nothing starts. The two web entries build
		// their own intent carrying WebViewActivity.URL_PARAM and return at once, skipping the
		// generic start below.
		switch (itemID) {
		case R.id.buttoncontactinfo:
			subActivity = ContactInfoActivity.class;
			break;
		case R.id.buttonnotifications:
			subActivity = ExhibitHallActivity.class;
			break;
		case R.id.buttonsafety:
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra(WebViewActivity.URL_PARAM,
					"http://events.vendor.example/mobilepages/resources.html");
			startActivity(i);
			return;
		case R.id.buttonsafetynews:
			Intent newsIntent = new Intent(this, WebViewActivity.class);
			newsIntent.putExtra(WebViewActivity.URL_PARAM,
					"http://events.vendor.example/mobilepages/area-information.html");
			startActivity(newsIntent);
			return;
		}

		if (subActivity != null) {
			Intent intent = new Intent(this, subActivity);
			startActivity(intent);
		}
	}

	// ******** SMS CODE ********//
	@SuppressWarnings("unused")
	protected void sendSMSMessage() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationManager.NETWORK_PROVIDER;
		Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
		String pNo = "to_be_defined";
		String message = "";
		if (lastKnownLocation != null) {
			message = "I am in distress at this location, please call me (lat:"
					+ lastKnownLocation.getLatitude() + ", "
					+ "long:"
					+ lastKnownLocation.getLongitude() + ")";
		} else {
			message = "I am in distress at this location, please call me (location unknown)";
		}

		try {
			SmsManager smsManager = SmsManager.getDefault();
			smsManager.sendTextMessage(pNo, null, message, null, null);
			Toast.makeText(getApplicationContext(), "SMS sent.",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(this, "Unable to send SMS.",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
	public void sendSmsByIntent(){		
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationManager.NETWORK_PROVIDER;
		// getLastKnownLocation returns a cached fix without asking for a new one, so the fix can
		// be null or stale.
		Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
		String pNo = "to_be_defined";
		String message = "";
		if (lastKnownLocation != null) {
			message = "I am in distress at this location, please call me (lat:"
					+ lastKnownLocation.getLatitude() + ", "
					+ "long:"
					+ lastKnownLocation.getLongitude() + ")";
		} else {
			message = "I am in distress at this location, please call me.";
		}
		// ACTION_SENDTO with an smsto: URI opens a messaging app with the sms_body text already
		// filled in; the user still has to send it.
		Uri uri = Uri.parse("smsto:"+pNo); 
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO,uri);
        smsIntent.putExtra("sms_body", message);
        try {
        	// If no app handles the intent, startActivity throws ActivityNotFoundException, which
        	// is caught here and reported with a toast.
        	startActivity(smsIntent);
        }catch (Exception ex) {
            Toast.makeText(HomeActivity.this, "Unable to send SMS",
            Toast.LENGTH_LONG).show();
        }
		
	}

	// ******* Facebook *******//
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to ShareHelper's current instance, whatever its requestCode.
		ShareHelper.getCurrentInstance().onActivityResult(requestCode, resultCode, data);
	}
}
