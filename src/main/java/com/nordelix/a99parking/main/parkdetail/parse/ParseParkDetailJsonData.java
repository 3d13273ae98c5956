/*
 * Turns a park-detail JSON response into single values and a ParkDetail object. The constructor
 * parses the whole text once with Gson into nested maps and lists, and each take method then reads
 * from that shared map, so the methods can be called in any order. Gson reads untyped JSON numbers
 * as Double, so the code and count readers turn them back into whole numbers, while
 * takeParkDetailData copies most fields as text.
 */
package com.nordelix.a99parking.main.parkdetail.parse;

import com.nordelix.a99parking.main.parkdetail.model.ParkDetail;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ParseParkDetailJsonData {
	private Map<String,Object> mJsonMap;								//map存放json的参数和值
	
	/**
	 * 构造函数，传递json字符串参数
	 */
	public ParseParkDetailJsonData(String jsonStr){
		// Parsing into a raw Map makes Gson return JSON objects as maps, arrays as lists, numbers
		// as Double and booleans as Boolean.
		mJsonMap = new Gson().fromJson(jsonStr, Map.class);
	}
	
	/**
	 * 获取 code
	 */
	public int takeStatusCode(){
		// The code arrives as a Double such as 200.0, and the "0" pattern prints it with no
		// fraction, giving "200" for parseInt; if the code is missing, format throws.
		String formatJsonCode = new DecimalFormat("0").format(mJsonMap.get("code"));
		return Integer.parseInt(formatJsonCode);
	}
	
	/**
	 * 获取msg
	 */
	public String takeMsg(){
		String msgStr = null;
		if(mJsonMap.get("msg") != null){
			msgStr =  String.valueOf(mJsonMap.get("msg"));
		}
		return msgStr;
	}
	
	public String takeParkAdmireCount(){
		// Needs both data and its Count key. For example, Count 12 reads as "12.0", parses to 12.0
		// and is cut to the int 12, so the method returns "12".
		String dataStr = String.valueOf(((Map<String,Object>)mJsonMap.get("data")).get("Count"));
		int admireCount = (int) Double.parseDouble(dataStr);
		return String.valueOf(admireCount);
	}
	
	public String takeParkPicUrl(){
		String parkPicUrlStr = "";
		if(mJsonMap.get("data") != null){
			Map<String,Object> dataMap = (Map<String,Object>)mJsonMap.get("data");
			if(dataMap.get("ParkImg") != null){
				parkPicUrlStr = String.valueOf(dataMap.get("ParkImg"));
			}
		}
		return parkPicUrlStr;
	}
	
	
	/**
	 * 获取停车场详细数据
	 * <p>Summary:takeParkDetailData</p>
	 * @return ParkDetail
	 */
	public ParkDetail takeParkDetailData(){
		ParkDetail parkDetail = new ParkDetail();
		// A missing data object yields an empty ParkDetail, and each field is set only when its
		// key exists. Numbers come through as Double text, so a Total of 50 is stored as "50.0".
		if(mJsonMap.get("data") != null){
			Map<String, Object> dataMap = (Map<String, Object>) mJsonMap.get("data");
			if(dataMap.get("ParkId") != null){
				parkDetail.setParkId(String.valueOf(dataMap.get("ParkId")));
			}
			if(dataMap.get("Name") != null){
				parkDetail.setName(String.valueOf(dataMap.get("Name")));
			}
			if(dataMap.get("AdmireCount") != null){
				parkDetail.setAdmireCount(String.valueOf(dataMap.get("AdmireCount")));
			}
			if(dataMap.get("Type") != null){
				parkDetail.setType(String.valueOf(dataMap.get("Type")));
			}
			if(dataMap.get("Address") != null){
				parkDetail.setAddress(String.valueOf(dataMap.get("Address")));
			}
			if(dataMap.get("isAuthentication") != null){
				parkDetail.setIsAuthentication(String.valueOf(dataMap.get("isAuthentication")));
			}
			if(dataMap.get("Lng") != null){
				parkDetail.setLng(String.valueOf(dataMap.get("Lng")));
			}
			if(dataMap.get("Lat")!= null){
				parkDetail.setLat(String.valueOf(dataMap.get("Lat")));
			}
			if(dataMap.get("Total") != null){
				parkDetail.setTotal(String.valueOf(dataMap.get("Total")));
			}
			if(dataMap.get("Empty") != null){
				parkDetail.setEmpty(String.valueOf(dataMap.get("Empty")));
			}
			if(dataMap.get("Tel") != null){
				parkDetail.setTel(String.valueOf(dataMap.get("Tel")));
			}
			if(dataMap.get("isCollected") != null){
				// These casts need JSON booleans; a value of any other type throws
				// ClassCastException.
				parkDetail.setCollected((Boolean) dataMap.get("isCollected"));
			}
			if(dataMap.get("isAdmired") != null){
				parkDetail.setAdmired((Boolean) dataMap.get("isAdmired"));
			}
			if(dataMap.get("FeeScales") != null){
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> FeeScaless = (List<Map<String, Object>>) dataMap.get("FeeScales");
				// Only the first fee scale is used; if its name or detail is missing, the stored
				// text becomes "null".
				if(FeeScaless != null && FeeScaless.size() > 0){
					parkDetail.setChargesName(String.valueOf(FeeScaless.get(0).get("name")));
					parkDetail.setChargesDetail(String.valueOf(FeeScaless.get(0).get("detail")));
				}
			}
		}
		return parkDetail;
	}
}
