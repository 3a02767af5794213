package com.evvotec.iaclea;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotec.iaclea.brandedmodel.CampusAddress;
import com.evvotec.iaclea.fragments.MapFragment;
import com.evvotec.iaclea.fragments.MapListFragment;

/**
 * Two-page pager: page 0 is the campus list, page 1 the map. The two labels in the button bar
 * switch pages.
 */
public class ImprovedCampusMapActivity extends ActionBarActivity  implements MapListFragment.OnCampusSelectedListener{
	private LinearLayout mButtonBar;
	private TextView mMapTV;
	private TextView mListTV;
    private ViewPager mViewPager;
    private MapListFragment mListFragment;
    private MapFragment mMapFragment;
	private View.OnClickListener mClickListener;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.improved_campusmap);
		
		// Both fragments are created once, and getItem returns these same instances. That lets
		// onCampusSelected call the map fragment directly. After a recreation the pager shows the
		// fragments the manager restored and never calls getItem, so those are the ones to use.
		mListFragment = MapListFragment.newInstance();
		mMapFragment = MapFragment.newInstance();
		Fragment restoredMap = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		if (restoredMap != null) {
			mMapFragment = (MapFragment) restoredMap;
		}
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        
		mMapTV = (TextView) findViewById(R.id.campus_map);
        mListTV = (TextView) findViewById(R.id.campus_list);
		
		mButtonBar = (LinearLayout) findViewById(R.id.buttons_bar);
        // Keeps the button bar drawn above the pager it overlaps.
        mButtonBar.bringToFront();
        
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        
        mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any click not on the map label goes to the list page.
				if(v.getId() == mMapTV.getId()){
					mViewPager.setCurrentItem(1);
				}else{
					mViewPager.setCurrentItem(0);
				}
			}
		};
	
		mListTV.setOnClickListener(mClickListener);
		mMapTV.setOnClickListener(mClickListener);

        ActionBar bar = this.getSupportActionBar();
        
        if (bar != null) {
            bar.hide();
        }
	}

    private SectionsPagerAdapter mSectionsPagerAdapter;
    
    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (position == 0) {
                return mListFragment;
            }
            return mMapFragment;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
           return null;
        }
    }

	@Override
	public void onCampusSelected(CampusAddress campus) {
		// Switches to the map page first, then centres the map on the chosen campus.
		this.mViewPager.setCurrentItem(1);
		this.mMapFragment.centerMapAt(campus);
	}


}
