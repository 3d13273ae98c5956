// Stand-in for the Baidu map SDK's MKMapStatus: the map's state handed to status listeners.
package com.baidu.mapapi.map;

public class MKMapStatus {
	public float zoom;
}
