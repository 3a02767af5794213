/*
 * Lists the branded campus's addresses by their HTML-formatted titles and hands the tapped address
 * to the hosting activity, which onAttach requires to implement OnCampusSelectedListener.
 * onCreateView loads the campus from BrandingManager, gives its address list to the nested
 * ListAdapter and wires the item click. The adapter serves its count, items and rows straight from
 * that list rather than from ArrayAdapter's own storage.
 */
package com.evvotec.iaclea.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotec.iaclea.R;
import com.evvotec.iaclea.brandedmodel.BrandedCampus;
import com.evvotec.iaclea.brandedmodel.CampusAddress;
import com.evvotec.iaclea.managers.BrandingManager;

import java.util.ArrayList;

public class MapListFragment extends Fragment {
    /**
     * Set in onAttach, before any view exists that could be clicked.
     */
    private OnCampusSelectedListener mListener;

    private ListView mListView;

    private ListAdapter mAdapter;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MapListFragment.
     */
    public static MapListFragment newInstance() {
        MapListFragment fragment = new MapListFragment();

        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MapListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnCampusSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCampusSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_list, container,
                false);
        mListView = (ListView) rootView.findViewById(R.id.map_listview);
        BrandedCampus campus = BrandingManager.getBrandedCampus(getActivity());
        mAdapter = new ListAdapter(getActivity());
        // The same list then backs the adapter's count, items and rows.
        mAdapter.setAddresses(campus.getAddresses());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position indexes mAddresses directly, because getItem is overridden to read from
                // it.
                CampusAddress item = mAdapter.getItem(position);
                mListener.onCampusSelected(item);
            }
        });
        
        return rootView;
    }
    
    /**
     * Overrides getCount, getItem and getView to read mAddresses, so the ArrayAdapter superclass
     * storage stays empty; setAddresses must be called before the list asks for a count.
     */
    public static class ListAdapter extends ArrayAdapter<CampusAddress> {

        private ArrayList<CampusAddress> mAddresses;

        private Context mContext;

        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            // The overridden getView inflates this same layout itself, so the ID given to the
            // superclass is not used for rows.
            super(context, R.layout.layout_map_list_item);
            mContext = context;

            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setAddresses(ArrayList<CampusAddress> addresses) {
            // Stores the caller's list itself, not a copy, so later changes to it appear in the
            // count and rows once the list redraws.
            mAddresses = addresses;
        }

        @Override
        public int getCount() {
            return mAddresses.size();
        }

        @Override
        public CampusAddress getItem(int position) {
            return mAddresses.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = mInflater.inflate(R.layout.layout_map_list_item, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            TextView text = (TextView) view.findViewById(R.id.text);
            
            CampusAddress address = mAddresses.get(position);
            // Only the title is shown, rendered from HTML so markup such as <b> is styled rather
            // than printed.
            text.setText(Html.fromHtml(address.getTitle()));
            
            return view;
        }

    }
    
    /**
     * Implemented by the hosting activity and called with the CampusAddress of the tapped row.
     */
    public interface OnCampusSelectedListener {
        public void onCampusSelected(CampusAddress address);
    }
}
