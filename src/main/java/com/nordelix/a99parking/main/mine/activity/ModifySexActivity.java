/*
 * Lets the user set their gender to male or female and saves it only after the server confirms.
 * Each option button sends a modify request through AccountManageService with mHandler and then
 * shows a loading dialog. The Handler dismisses that dialog on either reply, and on success writes
 * the chosen value to the user_info preferences. mSexOption carries the choice from the button tap
 * to the reply.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.main.mine.parse.ParseAccountManageJsonData;
import com.nordelix.a99parking.main.mine.server.AccountManageService;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.ToastUtil;

public class ModifySexActivity extends Activity {
    private Handler mHandler;
    /**
     * Holds "male" or "female" from the most recent button tap; the success branch reads it when
     * the reply arrives and saves that value under Sex.
     */
    private String mSexOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_sex);
        initHandler();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //请求服务异常、解析数据异常
                    case Constant.HTTP_REQUEST_MSG_FAIL:
                        CustomLoadDialog.dismiss(ModifySexActivity.this);
                        ToastUtil.showShortToast(ModifySexActivity.this, "服务器异常，请稍后");
                        break;
                    //修改性别
                    case Constant.HTTP_MODIFY_SEX_SUCCESS:
                        CustomLoadDialog.dismiss(ModifySexActivity.this);

                        // The reply is read from the static Http.mHttpPostStr, not from msg. Both
                        // status 0 and the exact text 操作成功 must match; otherwise the server's
                        // message is shown and the screen stays open for another try.
                        ParseAccountManageJsonData parseAccountManageJsonData = new ParseAccountManageJsonData(Http.mHttpPostStr);
                        int statusCode = parseAccountManageJsonData.takeStatusCode();
                        String msgStr = parseAccountManageJsonData.takeMsg();
                        if (statusCode == 0 && msgStr.equals("操作成功")) {
                            SharedPreferencesUtil.saveBaseTypeData(ModifySexActivity.this, "user_info", "Sex", mSexOption);
                            ToastUtil.showShortToast(ModifySexActivity.this, "保存成功");
                            finish();
                        } else {
                            ToastUtil.showShortToast(ModifySexActivity.this, msgStr);
                        }

                        break;
                }
            }
        };
    }

    //男
    public void manOptionBtn(View v) {
        mSexOption = "male";
        // The token defaults to an empty string when user_info holds none; the field name Gender
        // and the value go to the service as separate arguments.
        String tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
        AccountManageService.modifySex(mHandler, tokenStr, "Gender", "male");

        CustomLoadDialog.show(this, "正在修改，请稍后...");
    }

    //女
    public void femaleOptionBtn(View v) {
        mSexOption = "female";
        //调用修改性别服务
        String tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
        AccountManageService.modifySex(mHandler, tokenStr, "Gender", "female");

        CustomLoadDialog.show(this, "正在修改，请稍后...");
    }

    //取消
    public void cancelOptionBtn(View v) {
        // Closes without sending any request, so the stored Sex value is left as it was.
        finish();
    }

    //返回我的界面
    public void hideInfowindow(View v) {
        finish();
    }

}
