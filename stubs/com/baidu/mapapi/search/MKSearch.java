// Stand-in for the Baidu map SDK's MKSearch (a search server): answers reverse geocoding,
// suggestions, place search and driving routes from the places in places.json. Answers go, on the
// main Looper, to the listener installed by the latest init at the time they arrive; error 0 on
// success, RESULT_NOT_FOUND with a null result when nothing is found.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Every answer here comes from the entries of places.json through Place, with no network request,
 * unlike the Baidu map SDK's MKSearch, which asks Baidu's online search service; each answer is
 * posted to the main Looper, so none reaches the listener before the calling method has returned.
 */
public class MKSearch {

	private static final int RESULT_NOT_FOUND = 100;
	private static final int TYPE_POI_LIST = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	/** The manager is not needed by this stand-in. */
	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	/** Drops pending answers and the listener. */
	public void destory() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	/** The address of the located place nearest to the point. */
	public void reverseGeocode(GeoPoint pt) {
		Place nearest = null;
		double best = Double.MAX_VALUE;
		for (Place p : Place.all()) {
			if (pt != null && p.isLocated()) {
				double d = DistanceUtil.getDistance(pt, p.point());
				if (d < best) {
					best = d;
					nearest = p;
				}
			}
		}
		if (nearest == null) {
			answer(l -> l.onGetAddrResult(null, RESULT_NOT_FOUND));
			return;
		}
		final MKAddrInfo info = new MKAddrInfo();
		info.geoPt = pt;
		info.strAddr = nearest.city + nearest.district + nearest.address;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = nearest.city;
		answer(l -> l.onGetAddrResult(info, 0));
	}

	/** Search words: the places whose name contains the key, in that city (any city if none given). */
	public void suggestionSearch(String key, String city) {
		final ArrayList<MKSuggestionInfo> found = new ArrayList<MKSuggestionInfo>();
		for (Place p : Place.all()) {
			if (p.name.contains(key) && (city == null || city.isEmpty() || p.city.isEmpty() || p.city.equals(city))) {
				MKSuggestionInfo info = new MKSuggestionInfo();
				info.key = p.name;
				info.city = p.city;
				info.district = p.district;
				found.add(info);
			}
		}
		if (found.isEmpty()) {
			answer(l -> l.onGetSuggestionResult(null, RESULT_NOT_FOUND));
		} else {
			answer(l -> l.onGetSuggestionResult(new MKSuggestionResult(found), 0));
		}
	}

	/** The located places in the city whose name contains the key. */
	public void poiSearchInCity(String city, String key) {
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (Place p : Place.all()) {
			if (p.isLocated() && p.city.equals(city) && p.name.contains(key)) {
				MKPoiInfo info = new MKPoiInfo();
				info.name = p.name;
				info.address = p.district + p.address;
				info.pt = p.point();
				found.add(info);
			}
		}
		if (found.isEmpty()) {
			answer(l -> l.onGetPoiResult(null, TYPE_POI_LIST, RESULT_NOT_FOUND));
		} else {
			answer(l -> l.onGetPoiResult(new MKPoiResult(found), TYPE_POI_LIST, 0));
		}
	}

	/**
	 * One plan with one route from start.pt to end.pt: first north or south to the end's latitude,
	 * then east or west to the end, with a step at the start, at the corner (the turn) and at the end.
	 */
	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		// Unlike the SDK, which asks Baidu's service for a route along real roads, the route here
		// is built from the two points alone, as two straight legs; the city arguments and the
		// node names are ignored.
		if (start == null || end == null || start.pt == null || end.pt == null) {
			answer(l -> l.onGetDrivingRouteResult(null, RESULT_NOT_FOUND));
			return;
		}
		GeoPoint s = start.pt, e = end.pt;
		GeoPoint corner = new GeoPoint(e.getLatitudeE6(), s.getLongitudeE6());
		double leg1 = DistanceUtil.getDistance(s, corner);
		double leg2 = DistanceUtil.getDistance(corner, e);
		String ns = e.getLatitudeE6() > s.getLatitudeE6() ? "北" : "南";
		String ew = e.getLongitudeE6() > s.getLongitudeE6() ? "东" : "西";

		List<MKStep> steps = new ArrayList<MKStep>();
		if (leg1 >= 1) {
			steps.add(new MKStep(s, "从起点向正" + ns + "方向出发 - " + distanceText(leg1)));
			if (leg2 >= 1) {
				// Heading north, east is to the right; heading south, east is to the left.
				boolean right = ns.equals("北") == ew.equals("东");
				steps.add(new MKStep(corner, (right ? "右转" : "左转") + " - " + distanceText(leg2)));
			}
		} else if (leg2 >= 1) {
			steps.add(new MKStep(s, "从起点向正" + ew + "方向出发 - " + distanceText(leg2)));
		} else {
			steps.add(new MKStep(s, "从起点出发"));
		}
		steps.add(new MKStep(e, "到达终点"));

		MKRoute route = new MKRoute(s, (int) Math.round(leg1 + leg2), steps);
		final MKDrivingRouteResult result = new MKDrivingRouteResult(
				Collections.singletonList(new MKRoutePlan(Collections.singletonList(route))));
		answer(l -> l.onGetDrivingRouteResult(result, 0));
	}

	/** "90米" under a kilometre, else "1.6公里". */
	private static String distanceText(double metres) {
		return metres < 1000 ? Math.round(metres) + "米" : new DecimalFormat("#0.0").format(metres / 1000) + "公里";
	}

	private void answer(final Consumer<MKSearchListener> call) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					call.accept(listener);
				}
			}
		});
	}
}
