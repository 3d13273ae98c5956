// Stand-in for the Baidu map SDK's place data behind MKSearch: the entries of places.json beside
// this file (a JSON array of {name, address, city, district, lat, lng}; address is the street part,
// without city and district). An entry with an empty city and no lat/lng is a nationwide search
// word (a brand): it is suggested in any city but is no place to find, geocode or route to.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

class Place {

	String name;
	String address;
	String city;
	String district;
	Double lat;
	Double lng;

	private static List<Place> all;

	static synchronized List<Place> all() {
		if (all == null) {
			try (Reader in = new InputStreamReader(
					Place.class.getResourceAsStream("/com/baidu/mapapi/search/places.json"), StandardCharsets.UTF_8)) {
				all = Arrays.asList(new Gson().fromJson(in, Place[].class));
			} catch (java.io.IOException e) {
				throw new IllegalStateException("places.json unreadable", e);
			}
		}
		return all;
	}

	boolean isLocated() {
		return !city.isEmpty() && lat != null && lng != null;
	}

	GeoPoint point() {
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
	}
}
