/*
 * Handles phone-and-SMS-code login. takeVerificationCode asks for a code and starts a countdown on
 * the code button. loginBtn checks the input, then picks a first login or an auto login depending
 * on whether a token is stored in "user_info". Replies reach the Handler and are parsed by
 * ParseLoginJsonData from the static Http.mHttpPostStr. A reply carrying a token saves the user's
 * profile fields and closes the screen, while a null token shows a failure and keeps the screen
 * open.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.CountDownButtonHelper;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.main.mine.model.UserInfo;
import com.nordelix.a99parking.main.mine.parse.ParseLoginJsonData;
import com.nordelix.a99parking.main.mine.server.LoginService;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.StringUtil;
import com.nordelix.a99parking.utils.ToastUtil;

public class LoginActivity extends Activity
{
	private EditText mPhoneNumEt,mVerificationCodeEt;
	private Button mGetCodeBtn;
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mPhoneNumEt=(EditText)findViewById(R.id.phone_number_et);
		mGetCodeBtn=(Button)findViewById(R.id.get_vification_code_btn); 
		mVerificationCodeEt=(EditText)findViewById(R.id.verification_code_et);
		initHandler();	
	}
	
	private void initHandler()
	{
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case Constant.HTTP_REQUEST_MSG_FAIL:
					CustomLoadDialog.dismiss(LoginActivity.this);
					ToastUtil.showShortToast(LoginActivity.this,"服务异常,请稍后");
					break;
				// No loading dialog is shown for the code request, so this branch has nothing to
				// dismiss.
				case Constant.HTTP_TAKE_VIFICATION_CODE_SUCCESS:
					ToastUtil.showShortToast(LoginActivity.this,"验证码发送成功");
					break;
				case Constant.HTTP_FIRST_LOGIN_CHECK_SMS_SUCCESS://首次登陆去短信验证
					CustomLoadDialog.dismiss(LoginActivity.this);
					ParseLoginJsonData parseFirstLoginJsonData=new ParseLoginJsonData(Http.mHttpPostStr);			
					// A reply without a token is a refused login, e.g. a wrong code.
					if (parseFirstLoginJsonData.takeToken() == null)
					{
						ToastUtil.showShortToast(LoginActivity.this, "登陆失败");
						break;
					}
					// The token is written only when none is stored yet, so an existing token is
					// never overwritten here.
					String tokenStr=String.valueOf(SharedPreferencesUtil.takeBaseTypeData(LoginActivity.this, "user_info","Token", ""));
					if (StringUtil.isEmpty(tokenStr))
					{
						SharedPreferencesUtil.saveBaseTypeData(LoginActivity.this, "user_info", "Token", parseFirstLoginJsonData.takeToken());
					}
					saveUserInfoToSp(parseFirstLoginJsonData.takeUserInfo());
					ToastUtil.showShortToast(LoginActivity.this, "登陆成功");
					finish();
					break;
				case Constant.HTTP_AUTO_LOGIN_SUCCESS://自动登录
					CustomLoadDialog.dismiss(LoginActivity.this);
					ParseLoginJsonData parseAutoLoginJsonData=new ParseLoginJsonData(Http.mHttpPostStr);				
					// Auto login keeps the stored token and does not save the one in the reply.
					if (parseAutoLoginJsonData.takeToken() == null)
					{
						ToastUtil.showShortToast(LoginActivity.this, "登陆失败");
						break;
					}
					saveUserInfoToSp(parseAutoLoginJsonData.takeUserInfo());
					ToastUtil.showShortToast(LoginActivity.this, "登陆成功");
					finish();
					break;
				}
			}
		};
	}
	
	/**
	 * Copies four profile fields from the reply into "user_info"; the token is stored separately
	 * by the handler.
	 */
	public void saveUserInfoToSp(UserInfo userInfo)
	{
		SharedPreferencesUtil.saveBaseTypeData(this, "user_info", "UserName", userInfo.getUserName());
		SharedPreferencesUtil.saveBaseTypeData(this, "user_info", "Sex", userInfo.getSex());
		SharedPreferencesUtil.saveBaseTypeData(this, "user_info", "Photo", userInfo.getPhoto());
		SharedPreferencesUtil.saveBaseTypeData(this, "user_info", "Phone", userInfo.getPhone());
	}
	
	public void backMineAty(View view)
	{
		finish();
	}
	
	public void takeVerificationCode(View view)
	{
		// The check is for exactly 11 characters; whether they are digits is not checked.
		if (!TextUtils.isEmpty(mPhoneNumEt.getText())&&mPhoneNumEt.getText().length()==11)
		{
			LoginService.takeVificationCode(mHandler, mPhoneNumEt.getText().toString());
			// A new helper is created and started on each valid tap, right after the code request
			// is sent.
			CountDownButtonHelper mCountDownButtonHelper=new CountDownButtonHelper(mGetCodeBtn,"获取验证码", 60, 1);
			mCountDownButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener()
			{
				
				@Override
				public void finish()
				{
					Log.d("finish", "倒计时结束");
				}
			});
			mCountDownButtonHelper.start();
			ToastUtil.showShortToast(LoginActivity.this, "获取验证码请求已发出，请稍后...");
		}else
		{
			ToastUtil.showShortToast(this,"请输入11位手机号");
		}

	}
	
	public void loginBtn(View view)
	{
		if (TextUtils.isEmpty(mPhoneNumEt.getText())||mPhoneNumEt.getText().length()!=11||TextUtils.isEmpty(mVerificationCodeEt.getText()))
		{
			// The phone check comes first, so when both fields are wrong only the phone message is
			// shown.
			if (TextUtils.isEmpty(mPhoneNumEt.getText())||mPhoneNumEt.getText().length()!=11)
			{
				ToastUtil.showShortToast(LoginActivity.this, "请输入11位手机号");
			}else if (TextUtils.isEmpty(mVerificationCodeEt.getText()))
			{
				ToastUtil.showShortToast(LoginActivity.this, "请输入验证码");
			}
		}
		else
		{
			String tokenStr=String.valueOf(SharedPreferencesUtil.takeBaseTypeData(this, "user_info","Token", ""));		
			// With no stored token the typed SMS code is sent for a first login; with a stored
			// token, autoLogin sends the token instead and the typed code is not passed.
			if (tokenStr.equals(""))
			{
				LoginService.firstLoginCheckSMS(mHandler, mPhoneNumEt.getText().toString(), mVerificationCodeEt.getText().toString(), "0000", "00000000");
			}else
			{
				LoginService.autoLogin(mHandler, mPhoneNumEt.getText().toString(), tokenStr, "0000", "00000000");
			}	
			// The replies with codes 1, 4 and 5 dismiss this dialog.
			CustomLoadDialog.show(LoginActivity.this, "正在登陆，请稍后...");
		}
	}
	
}
