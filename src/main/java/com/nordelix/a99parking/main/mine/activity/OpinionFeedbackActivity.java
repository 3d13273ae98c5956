/*
 * Collects free-text feedback, limited by a MaxLengthWatcher set to 100, and submits it with the
 * stored token through OpinionFeedbackService when the submit button is tapped. The Handler built
 * in onCreate handles the reply. A failure message only shows a toast. The success message hides
 * the keyboard, shows a toast and closes the screen.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.MaxLengthWatcher;
import com.nordelix.a99parking.main.mine.server.OpinionFeedbackService;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.SoftInputUtil;
import com.nordelix.a99parking.utils.ToastUtil;

/**
 * 意见反馈
 */

public class OpinionFeedbackActivity extends Activity {
    private EditText mEditText;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feedback);

        mEditText = (EditText) findViewById(R.id.option_feedback_et);
        mEditText.addTextChangedListener(new MaxLengthWatcher(this, mEditText, 100));

        initHandler();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The reply body is not read, so every reply counts as success.
                switch (msg.what) {
                    //服务请求异常
                    case Constant.HTTP_REQUEST_MSG_FAIL:
                        ToastUtil.showShortToast(OpinionFeedbackActivity.this, "提交失败");
                        break;
                    //提交意见反馈服务
                    case Constant.HTTP_OPINION_FEED_BACK_SUCCESS:
                        // The keyboard is hidden against mEditText before finish(), so it does not
                        // stay open after this screen closes.
                        SoftInputUtil.hideSoftKeyboard(OpinionFeedbackActivity.this, mEditText);
                        ToastUtil.showShortToast(OpinionFeedbackActivity.this, "提交成功");
                        finish();
                        break;
                }
            }
        };
    }

    //点击提交按钮事件
    public void commitOpinionBtn(View v) {
        String tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
        // The text is sent as typed and no loading dialog is shown, so the screen can still be
        // used until the Handler answers.
        String feedbackStr = mEditText.getText().toString();

        OpinionFeedbackService.commitFeedback(mHandler, tokenStr, feedbackStr);
    }

    //返回mineFragment
    public void backOpinionFeedbackAty(View v) {
        finish();
    }
}
