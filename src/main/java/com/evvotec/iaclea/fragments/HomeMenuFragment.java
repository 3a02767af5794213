/*
 * Shows the home menu's four buttons, keeps one of them visibly selected and forwards the view ID
 * of each click to the hosting activity, which onAttach requires to implement
 * OnMenuItemSelectedListener. A shared click listener clears the previously selected button,
 * selects the clicked one and remembers it. onEmergencySelection lets the host move the selection
 * to the buttonnotifications button from outside.
 */
package com.evvotec.iaclea.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvotec.iaclea.R;

public class HomeMenuFragment extends Fragment {
	
	public interface OnMenuItemSelectedListener {
        public void onMenuItemSelected(int itemId);
    }
	
	private OnMenuItemSelectedListener mListener;
	/**
	 * Last button clicked; null until the first click.
	 */
	private View lastSelectedView = null;
	private Button menuSafetyButton;
	private Button menuResourcesDeskButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v =  inflater.inflate(R.layout.home_menu, container, false);
		
		View.OnClickListener menuListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (lastSelectedView != null) {
					lastSelectedView.setSelected(false);
				}
				
				// onEmergencySelection can select this button without recording it in
				// lastSelectedView, so every click clears it explicitly.
				menuResourcesDeskButton.setSelected(false);
				
				v.setSelected(true);
				lastSelectedView = v;
				// The host receives the button's view ID, e.g. R.id.buttonsafety, and must compare
				// against these IDs.
				mListener.onMenuItemSelected(v.getId());
			}
		};
		
		Button menuButton = (Button)v.findViewById(R.id.buttoncontactinfo);
		menuSafetyButton = (Button)v.findViewById(R.id.buttonsafety);
		menuResourcesDeskButton = (Button)v.findViewById(R.id.buttonnotifications);
		Button safetyNewsButton = (Button)v.findViewById(R.id.buttonsafetynews);
		
		safetyNewsButton.setOnClickListener(menuListener);
		menuResourcesDeskButton.setOnClickListener(menuListener);
		menuSafetyButton.setOnClickListener(menuListener);
		menuButton.setOnClickListener(menuListener);
		
		return v;
	}
	
	public void onEmergencySelection() {
		// Both buttons are null before onCreateView runs, so a call made earlier does nothing.
		if (menuSafetyButton != null && menuResourcesDeskButton != null) {
			menuSafetyButton.setSelected(false);
			menuResourcesDeskButton.setSelected(true);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            // A failed cast is rethrown with a message naming the host and the required interface,
            // so a wrong host fails on attach rather than on its first click.
            mListener = (OnMenuItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + OnMenuItemSelectedListener.class.getName());
        }
	}
	
}
