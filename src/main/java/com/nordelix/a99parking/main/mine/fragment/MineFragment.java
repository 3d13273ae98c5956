/*
 * Shows the account tab: on each resume it reads the stored user name from the "user_info"
 * preferences to pick the avatar, the name text and whether the login button shows. Every tap on
 * the avatar, the login button or a menu row goes through one onClick that opens the matching
 * screen. onCreateView must run first, because it fills the view fields that onResume and onClick
 * use. The car management, park collection and opinion feedback rows first check for a stored
 * token and stay here with a toast when it is empty. The update row starts a CheckUpdateTask
 * instead of opening a screen.
 */
package com.nordelix.a99parking.main.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.mine.activity.AboutUsActivity;
import com.nordelix.a99parking.main.mine.activity.AccountManageActivity;
import com.nordelix.a99parking.main.mine.activity.CarLocationActivity;
import com.nordelix.a99parking.main.mine.activity.CarManageActivity;
import com.nordelix.a99parking.main.mine.activity.LoginActivity;
import com.nordelix.a99parking.main.mine.activity.NewsCenterActivity;
import com.nordelix.a99parking.main.mine.activity.OpinionFeedbackActivity;
import com.nordelix.a99parking.main.mine.activity.ParkCollectionActivity;
import com.nordelix.a99parking.main.mine.wallet.MyWalletActivity;
import com.nordelix.a99parking.update.CheckUpdateTask;
import com.nordelix.a99parking.utils.CropPicUtil;
import com.nordelix.a99parking.utils.SDCardUtil;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.StringUtil;
import com.nordelix.a99parking.utils.ToastUtil;

public class MineFragment extends Fragment implements View.OnClickListener {
	/**
	 * Tapping the avatar opens account management; onResume switches its image between the stored
	 * head picture and the default drawable.
	 */
	private ImageView ivPhoto;
	/**
	 * tvUserName shows the stored name; tvLogin is the login button, visible only for the
	 * "unknown" user.
	 */
	private TextView tvUserName, tvLogin;
	private RelativeLayout rlCarLocationBtn, rlParkCollectBtn;
	private RelativeLayout rlMsgCenterBtn, rlOpinionFeedbackBtn, rlCheckUpdate,
			rlAboutUs, rlWallet;
	private RelativeLayout rlCarManagerBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		ivPhoto = (ImageView) view.findViewById(R.id.mine_img_mypicture);
		ivPhoto.setOnClickListener(this);
		tvUserName = (TextView) view.findViewById(R.id.mine_tv_login);
		tvLogin = (TextView) view.findViewById(R.id.mine_tv_login_btn);
		rlWallet = (RelativeLayout) view.findViewById(R.id.mine_rl_wallet);
		rlCarManagerBtn = (RelativeLayout) view
				.findViewById(R.id.mine_rl_dministration);
		rlCarLocationBtn = (RelativeLayout) view
				.findViewById(R.id.mine_rl_car_location);
		rlParkCollectBtn = (RelativeLayout) view
				.findViewById(R.id.mine_rl_park_collect);
		rlMsgCenterBtn = (RelativeLayout) view
				.findViewById(R.id.mine_rl_msg_center);
		rlOpinionFeedbackBtn = (RelativeLayout) view
				.findViewById(R.id.mine_rl_opinion_feedback);
		rlCheckUpdate = (RelativeLayout) view
				.findViewById(R.id.mine_rl_check_update);
		rlAboutUs = (RelativeLayout) view.findViewById(R.id.mine_rl_about_us);

		// Every listener is this fragment, so onClick tells the sources apart by view id;
		// tvUserName is the only view found here that gets no listener.
		tvLogin.setOnClickListener(this);
		rlWallet.setOnClickListener(this);
		rlCarManagerBtn.setOnClickListener(this);
		rlCarLocationBtn.setOnClickListener(this);
		rlParkCollectBtn.setOnClickListener(this);
		rlMsgCenterBtn.setOnClickListener(this);
		rlOpinionFeedbackBtn.setOnClickListener(this);
		rlCheckUpdate.setOnClickListener(this);
		rlAboutUs.setOnClickListener(this);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume rather than once, so a name saved by the login or account screens
		// appears when the user returns here.
		String userName = (String) SharedPreferencesUtil.takeBaseTypeData(
				getActivity(), "user_info", "UserName", "");

		// An empty name, which is the default when nothing is stored, skips every update and
		// leaves the views as the layout defines them.
		if (!StringUtil.isEmpty(userName)) {
			String urlStr = "/sdcard/myHead/head.jpg";
			// "unknown" marks a logged-out user
			if (SDCardUtil.takePicFromSDCard(urlStr) != null
					&& !userName.equals("unknown")) {
				// The head picture is cropped round; a missing file or the "unknown" user falls
				// back to the default drawable, shown uncropped.
				Bitmap bitmap = SDCardUtil.takePicFromSDCard(urlStr);
				ivPhoto.setImageBitmap(CropPicUtil.toRoundBitmap(bitmap));
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.photo_default);
				ivPhoto.setImageBitmap(bitmap);
			}
			// A real name hides the login button, while "unknown" blanks the name and shows the
			// button.
			if (userName.equals("unknown")) {
				tvUserName.setText("");
				tvLogin.setVisibility(View.VISIBLE);
			} else {
				tvLogin.setVisibility(View.GONE);
				tvUserName.setText(userName);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View view) {
		// Each screen case builds an explicit Intent; the intent variable declared in the first
		// case is reused by the later cases because they share one switch scope.
		switch (view.getId()) {
		case R.id.mine_img_mypicture:
			Intent intent = new Intent(getActivity(),
					AccountManageActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_tv_login_btn:
			intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_wallet:
			intent = new Intent(getActivity(), MyWalletActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_dministration:
			// Only a non-empty Token in "user_info" lets this entry through; an empty or missing
			// one shows a short toast and returns before any screen starts. The same check guards
			// park collection and opinion feedback.
			String tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(
					getActivity(), "user_info", "Token", "");
			if (StringUtil.isEmpty(tokenStr)) {
				ToastUtil.showShortToast(getActivity(), "当前账号未登陆，请先登陆");
				return;
			}
			intent = new Intent(getActivity(), CarManageActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_car_location:
			intent = new Intent(getActivity(), CarLocationActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_park_collect:
			tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(
					getActivity(), "user_info", "Token", "");
			if (StringUtil.isEmpty(tokenStr)) {
				ToastUtil.showShortToast(getActivity(), "当前账号未登陆，请先登陆");
				return;
			}
			intent = new Intent(getActivity(), ParkCollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_msg_center:
			intent = new Intent(getActivity(), NewsCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_opinion_feedback:
			tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(
					getActivity(), "user_info", "Token", "");
			if (StringUtil.isEmpty(tokenStr)) {
				ToastUtil.showShortToast(getActivity(), "当前账号未登陆，请先登陆");
				return;
			}
			intent = new Intent(getActivity(), OpinionFeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_check_update:
			// A new task is created on each tap, so repeated taps start separate update checks.
			CheckUpdateTask checkUpdate = new CheckUpdateTask(getActivity(),
					true);
			checkUpdate.execute();
			break;
		case R.id.mine_rl_about_us:
			intent = new Intent(getActivity(), AboutUsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
