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
 * Shows ACEData passed in through the constructor as a line chart of its values. A page that the
 * framework re-creates gets its values back from the saved state.
 */
@SuppressLint("ValidFragment")
public class NationalDataFragment extends Fragment {
	
	private View fragmentView;
	private ACEData data;
	private ArrayList<Float> values;
	
	public NationalDataFragment() {
	}
	
	public NationalDataFragment(ACEData d) {
		this.data = d;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{   
		if (data != null) {
			values = new ArrayList<Float>();
			for (Data d : data.getData())
				values.add(d.getValue());
		} else if (values == null) {
			values = (ArrayList<Float>) savedInstanceState.getSerializable("values");
		}
		GraphView graph = new GraphView(getActivity());
		graph.setPoints(getActivity(), values);
		fragmentView = graph;
		return fragmentView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("values", values);
	}
}
