/*
 * Navigation screen that opens the parking detail, reservation and parking entrance screens from
 * button taps. The detail and reservation buttons start their targets with no extras. The entrance
 * button fills a ParkerInfo with fixed literal values and passes it in a Bundle under
 * "entranceInfo".
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkentry.activity.ParkEntranceActivity;
import com.nordelix.a99parking.reserve.activity.CarReserveActivity;

public class HistoryQueryActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The window feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_history);
	}
	
	public void backMineAty(View view)
	{
		finish();
	}
	
	//跳转到预约点击查看车位详细信息activity
	public void toCarDetailAty(View view)
	{
		Intent mIntent=new Intent(this,ParkDetailActivity.class);
		startActivity(mIntent);
	}
	
	
	
	//跳转到确认预约车位activity
	public void toCarReserveAty(View view)
	{
		Intent mIntent=new Intent(this,CarReserveActivity.class);
		startActivity(mIntent);
	}
	
	//跳转到停车入口activity
	public void toParkEntryAty(View view)
	{
		// Every field is a hard-coded literal, not taken from any query result.
		ParkerInfo mRoadSideParkerInfo=new ParkerInfo();
		mRoadSideParkerInfo.setLng("119.298143");
		mRoadSideParkerInfo.setLat("26.068336");
		mRoadSideParkerInfo.setName("宝龙广场地面停车场");
		mRoadSideParkerInfo.setIsAuthentication("yes");
		mRoadSideParkerInfo.setType("室内");
		mRoadSideParkerInfo.setDistanceStr("5.77");
		mRoadSideParkerInfo.setAddress("福州市台江区工业路193号");
		mRoadSideParkerInfo.setTotal("100");
		mRoadSideParkerInfo.setEmpty("50");
		
		Bundle mBundle=new Bundle();
		// The ParkerInfo travels as a Parcelable, and the receiving activity has to read it back
		// under this same key.
		mBundle.putParcelable("entranceInfo", mRoadSideParkerInfo);
		
		Intent mIntent=new Intent(this,ParkEntranceActivity.class);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

}
