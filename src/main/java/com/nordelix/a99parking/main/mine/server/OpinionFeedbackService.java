/*
 * Posts the Token and the feedback Content as form fields to OPINION_FEED_BACK through a new Http,
 * tagged commitFeedback; no field is checked for null or empty text here.
 */
package com.nordelix.a99parking.main.mine.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

public class OpinionFeedbackService {

	public static void commitFeedback(Handler handler,String Token,String Content) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Token", Token);
		params.addBodyParameter("Content", Content);
		new Http().httpPost(handler,
					Constant.OPINION_FEED_BACK,
					params, "commitFeedback");
	}
}
