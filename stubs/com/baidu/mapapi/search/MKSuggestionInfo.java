// Stand-in for the Baidu map SDK's MKSuggestionInfo: one suggested search word and where it is.
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
	public String key;
	public String city;
	public String district;
}
