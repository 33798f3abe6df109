// Stand-in for AMap's search servers: the places they know, read from places.tsv beside this package
// (name, address, latitude, longitude, province, city, city code, district, district code, township).
// Inputtips, PoiSearch, GeocodeSearch and the location stand-in answer from them.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Place {
    private static List<Place> all;

    public final String name;
    public final String address;
    public final double lat;
    public final double lon;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String adCode;
    public final String township;

    private Place(String[] columns) {
        name = columns[0];
        address = columns[1];
        lat = Double.parseDouble(columns[2]);
        lon = Double.parseDouble(columns[3]);
        province = columns[4];
        city = columns[5];
        cityCode = columns[6];
        district = columns[7];
        adCode = columns[8];
        township = columns[9];
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> places = new ArrayList<Place>();
            InputStream in = Place.class.getResourceAsStream("/com/amap/api/services/places.tsv");
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() > 0 && !line.startsWith("#")) {
                        places.add(new Place(line.split("\t")));
                    }
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("places.tsv unreadable", e);
            }
            all = Collections.unmodifiableList(places);
        }
        return all;
    }

    public static Place nearest(double lat, double lon) {
        Place nearest = null;
        for (Place place : all()) {
            if (nearest == null || distance(lat, lon, place.lat, place.lon) < distance(lat, lon, nearest.lat, nearest.lon)) {
                nearest = place;
            }
        }
        return nearest;
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * Whether the place lies in the city given by name (with or without 市), city code or district
     * code; an empty city matches every place.
     */
    public boolean inCity(String cityQuery) {
        String query = cityQuery == null ? "" : cityQuery.trim();
        return query.isEmpty() || city.startsWith(query) || query.equals(cityCode) || query.equals(adCode);
    }

    /**
     * Whether the keyword is part of the name or the address; an empty keyword matches every place.
     */
    public boolean matches(String keyword) {
        String key = keyword == null ? "" : keyword.trim();
        return name.contains(key) || address.contains(key);
    }
}
