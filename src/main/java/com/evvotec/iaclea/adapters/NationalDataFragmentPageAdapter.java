/*
 * Supplies a pager with one national-data page per ACEData entry. setPageData must run before the
 * pager calls getCount or getItem, since both read the list it stores.
 */
package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvotec.iaclea.fragments.NationalDataFragment;
import com.evvotec.iaclea.model.ACEData;

import java.util.ArrayList;

public class NationalDataFragmentPageAdapter extends FragmentPagerAdapter {

	private Context mContext;
	private ArrayList<ACEData> data;
	
	public NationalDataFragmentPageAdapter (FragmentManager fm)
	{
		super(fm);
	}
	
	public void setPageData(Context c, ArrayList<ACEData> dt)
	{
		mContext = c;
		this.data = dt;
	}
	@Override
	public Fragment getItem(int position) {
		// Creates a fresh fragment for each requested position, wrapping that position's entry.
		return new NationalDataFragment(data.get(position));
	}

	@Override
	public int getCount() {
		return data.size();
	}

}
