/*
 * Exercises the 装修服务 tab's map and worker list. openMap calls HomeLocationTest.fix with the
 * coordinates, builds ActivitySysMain, finds the fragment tagged "zxfw" and its AMap, then
 * switches to tab 1 and waits for the list adapter. Every test starts with openMap, and the
 * helpers depend on the main, zxfw and map fields it sets. Markers are read by reflection on
 * AMap's declared "markers" field, and started ActivityUserInfo intents are built into real
 * activities to read the worker shown. The last test moves server-side workers away and restores
 * them in a finally block.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-8: the map of workers, their details and the place search. */
public class MapTest extends AppTestBase {
    /**
     * The four names expected both as marker titles and as list rows near the fix (31.3401,
     * 118.3874); compared as sets, so order does not matter.
     */
    private static final Set<String> WORKERS = new HashSet<>(Arrays.asList("张师傅", "李师傅", "王师傅", "赵师傅"));

    /**
     * Set by openMap and shared by the helpers, so each test must call openMap before any of them.
     */
    private FragmentActivity main;
    private Fragment zxfw;
    private AMap map;

    /** Opens the 装修服务 tab with a fix at (lat, lon) and waits for the first list of workers. */
    private void openMap(double lat, double lon) throws Exception {
        HomeLocationTest.fix(lat, lon);
        main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        zxfw = main.getSupportFragmentManager().findFragmentByTag("zxfw");
        // The map is taken from the fragment's view even while its tab is hidden, so markers() can
        // be checked before the tab is shown.
        map = ((TextureMapView) zxfw.getView().findViewById(R.id.map)).getMap();
        // The hidden tab's map is not loaded: no pin yet.
        assertTrue(markers().isEmpty());
        // Tab 1 shows the zxfw fragment; the list's adapter is not set at once, so the wait is on
        // the adapter.
        tab(main, 1);
        waitFor(() -> list().getAdapter() != null);
    }

    /**
     * Looked up on each call from the fragment's current view.
     */
    private RecyclerView list() {
        return zxfw.getView().findViewById(R.id.userList);
    }

    private Set<String> rowNames() {
        Set<String> names = new HashSet<>();
        // Only rows laid out as children are read, so the set holds the visible rows, not every
        // item of the adapter.
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.user_name)).getText().toString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private List<Marker> markers() throws Exception {
        // The declared field is read by reflection; the list returned is the field's own object.
        Field f = AMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(map);
    }

    private Marker marker(String title) throws Exception {
        for (Marker m : markers()) {
            // A null title matches the untitled marker, which the tests take as the centre pin,
            // while worker markers carry names as titles.
            if (title == null ? m.getTitle() == null : title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    /** Taps the icon of a marker, which stands above its point. */
    private void tapMarker(Marker marker) {
        View mapView = zxfw.getView().findViewById(R.id.map);
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        // Moving up 10 px puts the touch on the icon: a marker projected at (540, 800) is tapped
        // at (540, 790).
        p.y -= 10;
        long t = SystemClock.uptimeMillis();
        // A down at t and an up 50 ms later at the same spot make one tap, dispatched straight to
        // the map view.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** The worker shown by the ActivityUserInfo that the app started last, built from its intent. */
    private String shownWorker() throws Exception {
        // The start can come after queued work, so this waits for an intent before consuming it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityUserInfo.class.getName(), intent.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(ActivityUserInfo.class, intent).setup().get();
        // Name and call text are joined by one space, e.g. "李师傅 电话：13855300002".
        return ((TextView) info.findViewById(R.id.info_name)).getText() + " "
                + ((TextView) info.findViewById(R.id.info_call)).getText();
    }

    @Test
    public void mapShowsTheCityWorkers() throws Exception {
        openMap(31.3401, 118.3874);
        // The camera must centre on the fix to within 1e-9 degrees.
        LatLng target = map.getCameraPosition().target;
        assertEquals(31.3401, target.latitude, 1e-9);
        assertEquals(118.3874, target.longitude, 1e-9);
        Marker pin = marker(null);
        assertNotNull(pin);
        Point p = map.getProjection().toScreenLocation(pin.getPosition());
        View mapView = zxfw.getView().findViewById(R.id.map);
        // The untitled pin must sit at the centre of the map view, allowing 1 px for rounding.
        assertEquals(mapView.getWidth() / 2, p.x, 1);
        assertEquals(mapView.getHeight() / 2, p.y, 1);
        Set<String> titles = new HashSet<>();
        for (Marker m : markers()) {
            // The untitled centre pin is left out, so only worker titles are compared.
            if (m.getTitle() != null) {
                titles.add(m.getTitle());
            }
        }
        assertEquals(WORKERS, titles);
        assertEquals(WORKERS, rowNames());
    }

    @Test
    public void markerAndRowOpenWorkerDetails() throws Exception {
        openMap(31.3401, 118.3874);
        View row = list().getChildAt(0);
        String rowName = ((TextView) row.findViewById(R.id.user_name)).getText().toString();
        // A guest's tap asks nothing.
        row.performClick();
        waitFor(() -> true);
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The random suffix makes the id differ on each run.
        login("t-" + UUID.randomUUID());
        tapMarker(marker("李师傅"));
        assertEquals("李师傅 电话：13855300002", shownWorker());
        row.performClick();
        // The row's worker is whichever is laid out first, so only its name and the shared start
        // of the phone number are fixed.
        assertTrue(shownWorker().startsWith(rowName + " 电话：138553"));
    }

    @Test
    public void searchedPlaceMovesTheMap() throws Exception {
        openMap(31.3401, 118.3874);
        // The first adapter is kept so that a reload after the move can be detected by identity.
        RecyclerView.Adapter first = list().getAdapter();
        zxfw.getView().findViewById(R.id.toolbar_search).performClick();
        // The search is started for a result, so its answer has to be fed back with receiveResult
        // below.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivitySearchPlace.class.getName(), started.intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(ActivitySearchPlace.class, started.intent).setup().get();
        AutoCompleteTextView input = search.findViewById(R.id.search_input);
        input.setText("镜湖");
        // Suggestions are not there at once; the wait lasts until the popup shows with an adapter.
        waitFor(() -> input.getAdapter() != null && input.isPopupShowing());
        assertEquals("镜湖公园", input.getAdapter().getItem(0));
        input.setListSelection(0);
        // Completing with the selected suggestion, index 0, fills search_poi with places.
        input.performCompletion();
        ListView places = search.findViewById(R.id.search_poi);
        waitFor(() -> places.getAdapter().getCount() > 2);
        assertEquals("镜湖公园", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
        // Clearing empties the input and hides the clear button, but the found places stay, so row
        // 0 can still be picked.
        search.findViewById(R.id.search_clear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_clear).getVisibility());
        // The preselected first row, the searched place itself, is chosen.
        PoiItem chosen = (PoiItem) places.getAdapter().getItem(0);
        // Clicking row 0 with a null view must finish the search with RESULT_OK.
        places.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result is handed to main by hand with receiveResult, matched to the original request
        // intent.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(chosen.getLatLonPoint().getLatitude(), map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(chosen.getLatLonPoint().getLongitude(), map.getCameraPosition().target.longitude, 1e-9);
        // The move asks for a new list; a different adapter object marks the reload, and the same
        // four workers are expected near the chosen place.
        waitFor(() -> list().getAdapter() != first);
        assertEquals(WORKERS, rowNames());

        // A second search screen from the same intent checks that closing it without a choice
        // finishes it.
        Activity again = Robolectric.buildActivity(ActivitySearchPlace.class, started.intent).setup().get();
        again.findViewById(R.id.search_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noWorkersShowsMessage() throws Exception {
        openMap(31.3401, 118.3874);
        // Moves the city's four 装修工人 to 合肥 for a while, through their own sessions.
        JsonObject[] seeds = new JsonObject[4];
        try {
            for (int i = 0; i < 4; i++) {
                // Each seed carries its session id and its own location fields; the session moves
                // it, and the fields restore it later.
                seeds[i] = HomeLocationTest.onServer("seed-worker-" + (i + 1));
                post("updateLocation.php", "user_sid", seeds[i].get("sid").getAsString(), "locationLat", "31.8836",
                        "locationLon", "117.3148", "localCityName", "合肥市", "localCityCode", "0551");
            }
            // A zoom moves the camera: the pin jumps and the list is asked again.
            View mapView = zxfw.getView().findViewById(R.id.map);
            // The zoom-in control is found by its "+" text.
            findText(mapView, "+").performClick();
            waitFor(() -> findInDialog("没有符合条件的数据") != null);
            // The old markers are cleared; only the centre pin is left.
            assertEquals(1, markers().size());
            assertNotNull(marker(null));
        } finally {
            for (JsonObject s : seeds) {
                if (s != null) {
                    post("updateLocation.php", "user_sid", s.get("sid").getAsString(), "locationLat", s.get("lat").getAsString(),
                            "locationLon", s.get("lon").getAsString(), "localCityName", s.get("locateCityCity").getAsString(),
                            "localCityCode", s.get("locateCityCode").getAsString());
                }
            }
        }
    }
}
