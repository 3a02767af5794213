/*
 * Builds one crime-statistics page per institution for a pager. setPageData must be called before
 * the pager asks for pages, because getItem and getCount read the institution list it stores.
 * Every page shares the same year, crime type and title.
 */
package com.evvotec.iaclea.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvotec.iaclea.fragments.CrimePageFragment;
import com.evvotec.iaclea.model.Institution;

import java.util.List;

public class CrimeStatsFragmentPagerAdapter extends FragmentPagerAdapter
{
	private Context mContext;
	private List<Institution> institutions;
	private int year;
	private int crimeType;
	private String crimeTitle;

	public CrimeStatsFragmentPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	public void setPageData(Context c, List<Institution> insts, int year, int crimeType, String crimeTitle)
	{
		mContext = c;
		institutions = insts;
		this.year = year;
		this.crimeType = crimeType;
		this.crimeTitle=crimeTitle;
	}

	@Override
	public Fragment getItem(int position)
	{
		Institution i = institutions.get(position);
		// Each call creates a new page fragment. It passes the institution's ranking for the
		// stored year together with the shared crime type and title.
		return new CrimePageFragment(i, i.getRanking(year), crimeType, crimeTitle);
	}

	@Override
	public int getCount()
	{
		return institutions.size();
	}
}
