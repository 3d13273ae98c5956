/*
 * Lists the user's bound cars and lets a long press delete one. onResume requests the list with
 * the stored token each time the screen becomes visible, and a Handler receives the outcome. The
 * reply bodies are read from the static Http fields and parsed by ParseCarManageJsonData. A delete
 * records the pressed position in mCurrentLongClickItem before the request, and the delete reply
 * removes that index from mCarManageInfos and rebuilds the adapter. The failure, list and delete
 * branches each dismiss the loading dialog shown when a request was sent.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomConfirmDialog;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.main.mine.adapter.CarManageAdapter;
import com.nordelix.a99parking.main.mine.model.CarManageInfo;
import com.nordelix.a99parking.main.mine.parse.ParseCarManageJsonData;
import com.nordelix.a99parking.main.mine.server.CarManageService;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.ToastUtil;

import java.util.List;

public class CarManageActivity extends Activity
{

	private ListView mListView;
	/**
	 * Position of the car being deleted; it is set when the user confirms and read when the delete
	 * reply arrives.
	 */
	private int mCurrentLongClickItem;
	private List<CarManageInfo> mCarManageInfos;
	private ParseCarManageJsonData mParseCarManageJsonData;
	private CarManageAdapter mCarmanageAdapter;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The window feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_car_manage);
		mListView=(ListView)findViewById(R.id.car_manage_listView);
		// The handler must exist before onResume passes it to the list request.
		initHandler();
		initDeleteCarListenner();
		
	}
	
	@Override
	protected void onResume()
	{
		
		super.onResume();
		// Because this runs on every resume, coming back from CarAddActivity reloads the list.
		String tokenStr=(String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info","Token", "");
		CarManageService.getCarList(mHandler, tokenStr);
		CustomLoadDialog.show(this, "正在加载，请稍后...");
	}
	
	private void initHandler()
	{
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{

				// Code 1 is a request failure, 11 is the list reply and 10 is the delete reply.
				// Each of them dismisses the loading dialog.
				switch (msg.what)
				{
				case Constant.HTTP_REQUEST_MSG_FAIL:
					CustomLoadDialog.dismiss(CarManageActivity.this);
					ToastUtil.showShortToast(CarManageActivity.this, "服务器异常，请稍后");
					break;

				case Constant.HTTP_GET_LIST_SUCCESS://获取车辆列表
					CustomLoadDialog.dismiss(CarManageActivity.this);
					// The reply is read from the static Http.mHttpGetStr, not from the message; Http
					// stores it there just before this message is handled.
					mParseCarManageJsonData = new ParseCarManageJsonData(Http.mHttpGetStr);
					// Only status 0 fills the list; 400 and 500 show error toasts, and any other
					// code just closes the dialog without a message.
					if (mParseCarManageJsonData.takeStatusCode() == 0)
					{
						// A missing or empty list leaves mCarManageInfos and the current adapter
						// as they were.
						if (mParseCarManageJsonData.takeData() != null&&mParseCarManageJsonData.takeData().size()>0)
						{
							mCarManageInfos=mParseCarManageJsonData.takeData();
							listViewController();
							ToastUtil.showShortToast(CarManageActivity.this, "加载完成");
						} else
						{
							ToastUtil.showShortToast(CarManageActivity.this, "该用户暂未绑定车辆信息");
						}
					} else if (mParseCarManageJsonData.takeStatusCode() == 400)
					{
						ToastUtil.showShortToast(CarManageActivity.this, "该用户不存在");
					} else if (mParseCarManageJsonData.takeStatusCode() == 500)
					{
						ToastUtil.showShortToast(CarManageActivity.this, "服务器异常，请稍后");
					}
					break;
				case Constant.HTTP_DELETE_CAR_SUCCESS://删除车辆
					CustomLoadDialog.dismiss(CarManageActivity.this);
					// The delete reply is read from Http.mHttpPostStr, while the list reply comes
					// from mHttpGetStr.
					ParseCarManageJsonData parseCarManageJsonData=new ParseCarManageJsonData(Http.mHttpPostStr);
					if (parseCarManageJsonData.takeStatusCode()==0)
					{
						// The row is removed locally instead of reloading the whole list; the
						// index is the one saved at confirmation.
						mCarManageInfos.remove(mCurrentLongClickItem);
						listViewController();
						ToastUtil.showShortToast(CarManageActivity.this, "删除完成");
					}else if (parseCarManageJsonData.takeStatusCode() == 201)
					{
						ToastUtil.showShortToast(CarManageActivity.this, "请求格式出错");
					} 
					else if (parseCarManageJsonData.takeStatusCode() == 400)
					{
						ToastUtil.showShortToast(CarManageActivity.this, "操作失败");
					} 
					else if (parseCarManageJsonData.takeStatusCode() == 500)
					{
						ToastUtil.showShortToast(CarManageActivity.this, "服务器异常，请稍后");
					}
					break;

				default:
					break;
				}

			}
		};
	}
	
	//刷新车辆列表
	public void listViewController()
	{
		// A new adapter over the current list is set on each call, so the ListView redraws from
		// mCarManageInfos.
		mCarmanageAdapter=new CarManageAdapter(this, mCarManageInfos);
		mCarmanageAdapter.notifyDataSetChanged();
		mListView.setAdapter(mCarmanageAdapter);
	}
	
	//长按删除记录监听器
	public void initDeleteCarListenner()
	{
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l)
			{
				// 设置对话框
				CustomConfirmDialog.Builder mBuilder=new CustomConfirmDialog.Builder(CarManageActivity.this);
				mBuilder.setMessage("是否确定删除该条记录？");
				mBuilder.setTitle("退出");
				//删除监听
				mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						mCurrentLongClickItem=position;
						
						String tokenStr=(String) SharedPreferencesUtil.takeBaseTypeData(CarManageActivity.this, "user_info", "Token", "");
						// The licence string of the chosen car is what identifies it in the delete
						// request.
						CarManageInfo carManageInfo=mCarManageInfos.get(position);
						String licenseStr=carManageInfo.getLicenseStr();
						CarManageService.deleteCar(mHandler, tokenStr, licenseStr);
						CustomLoadDialog.show(CarManageActivity.this, "正在删除，请稍后...");
					}
				});
				//取消
				mBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				//创建并显示对话框
				mBuilder.create().show();
				return false;
			}
		});
	}
	
	public void backMineAty(View view)
	{
		finish();
	}

	public void toAddCarAty(View view)
	{
		// This screen stays on the back stack, and its onResume reloads the list when the user
		// returns.
		Intent mIntent = new Intent(this, CarAddActivity.class);
		startActivity(mIntent);
	}

}
