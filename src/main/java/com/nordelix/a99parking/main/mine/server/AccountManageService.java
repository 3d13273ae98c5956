/*
 * Builds form-encoded POST bodies for editing the account. Each one goes to a new Http instance
 * with the caller's Handler and a tag equal to the method's name.
 */
package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

public class AccountManageService {
	/**
	 * Shares the MODIFY_USERNAME_OR_SEX endpoint with modifySex, so the caller's Type value and
	 * the UserName field are what set this request apart.
	 */
	public static void modifyUserName(Handler handler,String Token,String Type,String UserName){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Token", Token);
	     params.addBodyParameter("Type", Type);
	     params.addBodyParameter("UserName", UserName);
	     new Http().httpPost(handler, Constant.MODIFY_USERNAME_OR_SEX, params, "modifyUserName");
    }
	
	public static void modifySex(Handler handler,String Token,String Type,String Gender){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Token", Token);
	     params.addBodyParameter("Type", Type);
	     params.addBodyParameter("Gender", Gender);
	     new Http().httpPost(handler, Constant.MODIFY_USERNAME_OR_SEX, params, "modifySex");
    }
	
	/**
	 * The lower-case token parameter is still sent under the key Token, and Image goes as a string
	 * field.
	 */
	public static void modifyPhoto(Handler handler,String token,String Image){
		RequestParams params = new RequestParams();
	     params.addBodyParameter("Token", token);
	     params.addBodyParameter("Image", Image);
	     new Http().httpPost(handler, Constant.MODIFY_PHOTO, params, "modifyPhoto");
    }
}
