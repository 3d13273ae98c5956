// Stand-in for the Baidu map SDK's LocationData: the position MyLocationOverlay draws.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	/** Accuracy radius in metres. */
	public float accuracy;
	public float direction;
}
