// Stand-in for the Baidu map SDK's MKDrivingRouteResult: the plans of a driving-route search.
package com.baidu.mapapi.search;

import java.util.List;

public class MKDrivingRouteResult {

	private final List<MKRoutePlan> plans;

	MKDrivingRouteResult(List<MKRoutePlan> plans) {
		this.plans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
