/*
 * Feeds a pager from a caller-supplied list of chart fragments, one page per entry, handing back
 * the listed fragment instances themselves instead of building new ones.
 */
package com.evvotec.iaclea.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvotec.iaclea.fragments.ChartViewFragment;

import java.util.List;

public class ComparisonChartFragmentAdapter extends FragmentPagerAdapter
{
	/**
	 * The list is stored as given, so page i is element i, and getCount follows its current size.
	 */
	private List<ChartViewFragment> chartFragments;

	public ComparisonChartFragmentAdapter (FragmentManager fm, List<ChartViewFragment> chartFragments)
	{
		super(fm);
		this.chartFragments = chartFragments;
	}
	
	@Override
	public Fragment getItem(int i)
	{
		return chartFragments.get(i);
	}

	@Override
	public int getCount()
	{
		return chartFragments.size();
	}
}
