package com.evvotec.iaclea.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotec.iaclea.GraphView;
import com.evvotec.iaclea.model.ACEData;
import com.evvotec.iaclea.model.Data;

import java.util.ArrayList;

/**
 * Shows ACEData passed in through the constructor as a line chart of its values.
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
		ArrayList<Float> values = new ArrayList<Float>();
		for (Data d : data.getData())
			values.add(d.getValue());
		GraphView graph = new GraphView(getActivity());
		graph.setPoints(getActivity(), values);
		fragmentView = graph;
		return fragmentView;
	}
}
