/*
 * Drives the campus map screen under Robolectric: it checks the address list, the map's markers
 * and starting bounds, and that tapping a row turns the pager to the map and centres the camera on
 * that place. The second test makes the same tap after the activity has been recreated.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotec.iaclea.fragments.MapFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImprovedCampusMapActivityTest {

	@Test
	public void listsAddressesMapsThemAndCentresOnATappedOne() {
		ImprovedCampusMapActivity activity = Robolectric.buildActivity(ImprovedCampusMapActivity.class).setup().get();
		// Runs the tasks queued on the main looper during setup before any view or map is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		ListView list = (ListView) activity.findViewById(R.id.map_listview);
		// The list holds three rows while the map carries four markers, so a row position is not a
		// marker index.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Athletics & Stadium", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

		GoogleMap map = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MapFragment) {
				map = ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
			}
		}
		assertEquals(4, map.getMarkers().size());
		assertEquals("Bayside Branch Campus", map.getMarkers().get(3).getTitle());
		// The starting camera is a bounds update, and only its south-west latitude and north-east
		// longitude are checked.
		CameraUpdate camera = map.getCamera();
		assertEquals(43.181, camera.getBounds().southwest.latitude, 1e-9);
		assertEquals(-70.8705, camera.getBounds().northeast.longitude, 1e-9);

		// Row 1 is the row whose text was checked above. Its click must turn the pager to page 1
		// and centre the map at zoom 20.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(43.1964, map.getCamera().getTarget().latitude, 1e-9);
		assertEquals(-70.9052, map.getCamera().getTarget().longitude, 1e-9);
		assertEquals(20f, map.getCamera().getZoom(), 0f);

		activity.findViewById(R.id.campus_list).performClick();
		assertEquals(0, pager.getCurrentItem());
		activity.findViewById(R.id.campus_map).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	/**
	 * Returns the map of the first MapFragment in the activity's fragment manager, read from its
	 * child SupportMapFragment with id map, or null when none is attached.
	 */
	private static GoogleMap mapOf(ImprovedCampusMapActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MapFragment) {
				return ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
			}
		}
		return null;
	}

	@Test
	public void aRotatedScreenStillCentresTheShownMap() {
		// recreate() replaces the activity with a new instance, as a rotation does, and get()
		// returns the new one.
		ImprovedCampusMapActivity activity = Robolectric.buildActivity(ImprovedCampusMapActivity.class).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.map_listview);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(43.1964, mapOf(activity).getCamera().getTarget().latitude, 1e-9);
	}
}
