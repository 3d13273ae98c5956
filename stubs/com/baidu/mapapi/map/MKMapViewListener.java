// Stand-in for the Baidu map SDK's MKMapViewListener: told when the map has stopped moving
// (a drag by the user ended).
package com.baidu.mapapi.map;

public interface MKMapViewListener {
	void onMapMoveFinish();
}
