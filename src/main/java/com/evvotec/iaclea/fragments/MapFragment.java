/*
 * Shows a Google map with a marker for the branded campus's main address and one for each of its
 * other addresses, then fits the camera around them. setupMap runs on every resume: it finds the
 * SupportMapFragment nested in this fragment's layout, rebuilds the markers and the bounds, and
 * waits for the first layout pass before moving the camera. centerMapAt zooms onto one address and
 * relies on mGoogleMap having been set by setupMap.
 */
package com.evvotec.iaclea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evvotec.iaclea.R;
import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.brandedmodel.CampusAddress;
import com.evvotec.iaclea.managers.BrandingManager;

public class MapFragment extends Fragment {
    private SupportMapFragment mMapFragment;

    /**
     * Null until setupMap finds a ready map; centerMapAt uses it as set there.
     */
    private GoogleMap mGoogleMap;

    /**
     * Collects every marker position from the latest setupMap; the layout listener builds the
     * camera bounds from it.
     */
    private LatLngBounds.Builder mBoundsBuilder;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MapFragment.
     */
    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();

        return fragment;
    }

    /**
     * Default constructor.
     */
    public MapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        
        
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The markers are rebuilt on each resume, so they reflect the branded campus as it is at
        // that moment.
        setupMap();
    }

    /**
     * Setup Google Maps.
     */
    public void setupMap() {
        // The <fragment> in this fragment's layout lands in this fragment's child manager.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // getMap returns null while the map is not available, and the whole setup is then skipped
        // for this resume.
        mGoogleMap = mMapFragment.getMap();

        if (mGoogleMap != null) {
            // The map keeps the markers of an earlier resume.
            mGoogleMap.clear();
            // A fresh builder on each run, so the bounds never include positions from an earlier
            // resume.
            mBoundsBuilder = new LatLngBounds.Builder();
            BrandedCampus campus = BrandingManager.getBrandedCampus(getActivity());
            CampusAddress mainAddress = campus.getMainAddress();
            
            MarkerOptions markerOption = new MarkerOptions();
            
            // The main marker takes the campus name as its title, not the address's own title.
            markerOption.position(new LatLng(mainAddress.getLatitude(), mainAddress.getLongitude()));
            markerOption.title(campus.getName());
            markerOption.snippet(mainAddress.getAddress());
            
            mGoogleMap.addMarker(markerOption);
            mBoundsBuilder.include(markerOption.getPosition());
            for(CampusAddress address : campus.getAddresses()) {
            	MarkerOptions addressMarkerOption = new MarkerOptions();
                
                addressMarkerOption.position(new LatLng(address.getLatitude(), address.getLongitude()));
                // Titles and addresses may hold HTML; fromHtml(...).toString() keeps only the
                // text, because marker titles are plain strings.
                addressMarkerOption.title(Html.fromHtml(address.getTitle()).toString());
                addressMarkerOption.snippet(Html.fromHtml(address.getAddress()).toString());
                
                mGoogleMap.addMarker(addressMarkerOption);
                mBoundsBuilder.include(addressMarkerOption.getPosition());
            }
           
            // Fit all markers once the view has been laid out and has a size
            getView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
                public void onGlobalLayout() {
                    // Removed on its first call, so the camera is fitted once per setupMap and not
                    // on every later layout.
                    getView().getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);

                    // newLatLngBounds needs the map's size, which is why this waits for layout; 10
                    // is the padding in pixels around the markers.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    		mBoundsBuilder.build(), 10));
                }
            });
        }
    }
   
    public void centerMapAt(CampusAddress address) {
    	// Initializing first makes CameraUpdateFactory usable before it is called; 20 is a very
    	// close zoom level.
    	MapsInitializer.initialize(getActivity());
    	this.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(address.getLatitude(), address.getLongitude()), 20f));
    	
    }
}
