/*
 * Turns a park-collection reply into ParkCollect items. Each entry's id, name and coordinates are
 * copied, its distance from the position held in MyLocationListenner.mGeoPoint is computed and
 * formatted, and its fee list is reduced to one charge name and one detail. The context and
 * handler passed to the constructor are only stored. The data array must be present.
 */
package com.nordelix.a99parking.main.mine.parse;

import android.content.Context;
import android.os.Handler;

import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.mine.model.ParkCollect;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseParkCollectListJsonData {
	private Map<String, Object> mJsonMap;
	@SuppressWarnings("unused")
	private Context mContext;
	@SuppressWarnings("unused")
	private Handler mHandler;

	public ParseParkCollectListJsonData(Context context, Handler handler,
			String jsonStr) {
		this.mContext = context;
		this.mHandler = handler;
		Gson gson = new Gson();
		mJsonMap = gson.fromJson(jsonStr, Map.class);
	}

	@SuppressWarnings("unchecked")
	public List<ParkCollect> takeParkCollectListData() {
		List<ParkCollect> parkCollects = new ArrayList<ParkCollect>();
		List<Map> datas = (List<Map>) mJsonMap.get("data");
		for (Map<String, Object> map : datas) {
			ParkCollect parkCollect = new ParkCollect();
			if (map.get("ParkId") != null) {
				parkCollect.setParkerId(String.valueOf(map.get("ParkId")));
			}
			if (map.get("Name") != null) {
				parkCollect.setName(String.valueOf(map.get("Name")));
			}
			if (map.get("Lng") != null) {
				parkCollect.setLng(String.valueOf(map.get("Lng")));
			}
			if (map.get("Lat") != null) {
				parkCollect.setLat(String.valueOf(map.get("Lat")));
			}
			// The distance label is set only when both Lat and Lng exist. For example, Lat 31.5
			// becomes 31500000 microdegrees.
			if (map.get("Lat") != null && map.get("Lng") != null) {
				// GeoPoint takes coordinates in microdegrees
				GeoPoint geoPoint = new GeoPoint(
						(int) (Double.valueOf(String.valueOf(map.get("Lat"))) * 1E6),
						(int) (Double.valueOf(String.valueOf(map.get("Lng"))) * 1E6));
				// Measures from the static MyLocationListenner.mGeoPoint, so the result depends on
				// whatever position that field holds when this runs.
				double distance = DistanceUtil.getDistance(
						MyLocationListenner.mGeoPoint, geoPoint);

				// distance is in metres. Under 100 m a fixed label is used; otherwise it is shown in km
				// with one decimal, e.g. 1234 m becomes "1.2km".
				if (distance < 100) {
					parkCollect.setKilometer("小于100m");
				} else {
					// Exactly 100 m takes this branch and shows "0.1km".
					String distanceStr = new DecimalFormat("#0.0").format(distance / 1000);
					parkCollect.setKilometer(distanceStr + "km");
				}
			}
			// Each fee entry overwrites the previous charge name and detail, so the last entry
			// that carries each key wins. A missing or empty Fees list leaves both unset.
			List<Map> feesMaps = (List<Map>) map.get("Fees");
			if (feesMaps != null && feesMaps.size() > 0) {
				for (Map<String, Object> feesMap : feesMaps) {
					if (feesMap.get("name") != null) {
						parkCollect.setChargeName(String.valueOf(feesMap
								.get("name")));
					}
					if (feesMap.get("detail") != null) {
						parkCollect.setChargeDetail(String.valueOf(feesMap
								.get("detail")));
					}
				}
			}
			parkCollects.add(parkCollect);
		}
		return parkCollects;
	}

}
