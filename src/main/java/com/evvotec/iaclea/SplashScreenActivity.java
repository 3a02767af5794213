package com.evvotec.iaclea;

import android.content.Intent;
import android.os.Bundle;

import com.evvotec.iaclea.database.CampusDatabaseHelper;

/**
 * The launcher: loads the institutions into CoreData, opens HomeActivity and closes itself.
 */
public class SplashScreenActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CampusDatabaseHelper.getDB(this).loadInstitutions();

		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
