// Stand-in for the Baidu map SDK's MKTransitRouteResult: a result type named in MKSearchListener; this stand-in
// never produces one.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
