package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.example.zhuxiaoming.newsweethome.tray.MyLocation;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the home tab's location fix fills the city label and the MyLocation cache, and uploads it. */
public class HomeLocationTest extends AppTestBase {
    /**
     * The provider is enabled and the fix is timestamped now, then set as the last known GPS
     * location that the screen reads.
     */
    static void fix(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The user as the server keeps it (a login with an empty name keeps the name). */
    static JsonObject onServer(String wx) throws Exception {
        return post("login.php", "loginType", "1", "user_wx_id", wx, "user_web_name", "", "user_photo", "")
                .getAsJsonObject("data");
    }

    private static TextView label(Activity main) {
        return main.findViewById(R.id.location_map);
    }

    @Test
    public void firstFixFillsCityAndUploads() throws Exception {
        String wx = "t-" + UUID.randomUUID();
        login(wx);
        fix(31.3352, 118.3760);
        Activity main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        // The label is the first sign that the fix was handled, so the cache is only read after it
        // changes.
        waitFor(() -> "芜湖市".equals(label(main).getText().toString()));
        MyLocation cache = new MyLocation(main);
        assertEquals("芜湖市", cache.getString("cityName", ""));
        assertEquals("0553", cache.getString("cityCode", ""));
        // Latitude is cached as a float, so the comparison allows 1e-4. The server's longitude is
        // held as a double and must match to 1e-9.
        assertEquals(31.3352f, cache.getFloat("lat", 0), 1e-4);
        // The upload runs asynchronously, so the server is polled until its city code appears.
        waitFor(() -> "0553".equals(onServer(wx).get("locateCityCode").getAsString()));
        assertEquals(118.3760, onServer(wx).get("lon").getAsDouble(), 1e-9);
    }

    private static Activity mainWithCachedCity(String city) {
        // Seeds the cached city before the screen starts, so the fix is compared with it.
        new MyLocation(RuntimeEnvironment.getApplication()).put("cityName", city);
        return Robolectric.buildActivity(ActivitySysMain.class).setup().get();
    }

    @Test
    public void sameCityNeedsNoPrompt() throws Exception {
        fix(31.3336, 118.3769);
        Activity main = mainWithCachedCity("芜湖市");
        MyLocation cache = new MyLocation(main);
        // getFloat returns the default 0 until lat is written, so a nonzero value shows the fix
        // was stored.
        waitFor(() -> cache.getFloat("lat", 0) != 0);
        assertEquals("芜湖市", label(main).getText().toString());
        assertEquals("镜湖区", cache.getString("district", ""));
        assertNull(findInDialog("城市切换"));
    }

    @Test
    public void anotherCityAsksBeforeSwitching() throws Exception {
        fix(31.8836, 117.3148);
        Activity main = mainWithCachedCity("芜湖市");
        // A fix in another city raises the switch dialog while the label still shows the cached
        // city.
        waitFor(() -> findInDialog("城市切换") != null);
        assertEquals("芜湖市", label(main).getText().toString());
        // Cancelling keeps both the cached city and the label, and stores no new city.
        findInDialog("取消").performClick();
        MyLocation cache = new MyLocation(main);
        assertEquals("芜湖市", cache.getString("cityName", ""));
        assertEquals("芜湖市", label(main).getText().toString());

        // Because the cancel stored nothing, a fresh main screen asks again; confirming writes the
        // new city and code and updates the label.
        Activity again = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        waitFor(() -> findInDialog("城市切换") != null);
        findInDialog("确定").performClick();
        assertEquals("合肥市", cache.getString("cityName", ""));
        assertEquals("0551", cache.getString("cityCode", ""));
        assertEquals("合肥市", label(again).getText().toString());
    }

    private static long uploads() throws Exception {
        // The log is shared by all tests and only grows, so callers compare counts taken before
        // and after.
        return Files.readAllLines(Paths.get("/tmp/newsweethome-stubs/app_server.log"), StandardCharsets.UTF_8)
                .stream().filter(l -> l.contains("/interface/updateLocation.php")).count();
    }

    @Test
    public void onlyAFullSidUploads() throws Exception {
        long before = uploads();
        JsonObject user = login("t-" + UUID.randomUUID());
        // Removing the sid's first character makes it shorter than the server's. The screen still
        // shows the city but sends no upload.
        user.addProperty("sid", user.get("sid").getAsString().substring(1));
        new MyLogin(RuntimeEnvironment.getApplication()).put("myInfo", user.toString());
        fix(31.3336, 118.3769);
        Activity shortSid = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        waitFor(() -> "芜湖市".equals(label(shortSid).getText().toString()));
        // A second start with a full sid: its upload is the only one.
        String wx = "t-" + UUID.randomUUID();
        login(wx);
        Robolectric.buildActivity(ActivitySysMain.class).setup();
        waitFor(() -> "0553".equals(onServer(wx).get("locateCityCode").getAsString()));
        // Only the second screen, started with the full sid, adds an upload line.
        assertEquals(before + 1, uploads());
    }

    @Test
    public void noFixLeavesTheDefaults() throws Exception {
        String wx = "t-" + UUID.randomUUID();
        login(wx);
        FragmentActivity main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        tab(main, 1);
        // The map is in the fragment tagged "zxfw", which is shown by tab 1.
        TextureMapView mapView = main.getSupportFragmentManager().findFragmentByTag("zxfw").getView().findViewById(R.id.map);
        RecyclerView list = main.findViewById(R.id.userList);
        // The map still loads at its default centre and asks for the workers.
        waitFor(() -> list.getAdapter() != null);
        LatLng target = mapView.getMap().getCameraPosition().target;
        // With no fix, the camera stays at the map's default centre.
        assertEquals(31.3388, target.latitude, 1e-9);
        assertEquals(118.383093, target.longitude, 1e-9);
        // The label keeps its waiting text. Neither the cache nor the server gets a city, so both
        // read "".
        assertEquals("定位中", label(main).getText().toString());
        assertEquals("", new MyLocation(main).getString("cityName", ""));
        assertEquals("", onServer(wx).get("locateCityCode").getAsString());
    }
}
