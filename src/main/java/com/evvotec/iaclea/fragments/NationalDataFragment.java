package com.evvotec.iaclea.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotec.iaclea.model.ACEData;

/**
 * Holds ACEData passed in through the constructor.
 */
@SuppressLint("ValidFragment")
public class NationalDataFragment extends Fragment {
	
	private View fragmentView;
	private ACEData data;
	
	public NationalDataFragment(ACEData d) {
		this.data = d;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{   
		
		// Returning null means this fragment adds no view to its container.
		View v = null;
		
		return v;
	}
}
