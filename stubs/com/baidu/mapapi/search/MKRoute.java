// Stand-in for the Baidu map SDK's MKRoute: a route's start, its length in metres and its steps.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKRoute {

	private final GeoPoint start;
	private final int distance;
	private final List<MKStep> steps;

	MKRoute(GeoPoint start, int distance, List<MKStep> steps) {
		this.start = start;
		this.distance = distance;
		this.steps = steps;
	}

	public GeoPoint getStart() {
		return start;
	}

	public int getDistance() {
		return distance;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
