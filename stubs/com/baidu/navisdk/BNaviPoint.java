// Stand-in for the Baidu navigation SDK's BNaviPoint: a navigation start or end (degrees and a name;
// the coordinate type is taken as given).
package com.baidu.navisdk;

public class BNaviPoint {

	public enum CoordinateType {
		BD09LL
	}

	final double longitude;
	final double latitude;
	final String name;

	public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}
}
