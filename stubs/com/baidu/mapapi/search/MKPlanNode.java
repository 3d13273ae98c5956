// Stand-in for the Baidu map SDK's MKPlanNode: a route's start or end (drivingSearch routes between
// the points; the name is only a label).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public GeoPoint pt;
	public String name;
}
