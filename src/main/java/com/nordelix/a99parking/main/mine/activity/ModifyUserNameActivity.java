/*
 * Edits the user's nickname. The save button checks that the text box is not empty, sends the text
 * with the stored token through AccountManageService, and shows a loading dialog. The Handler
 * built in onCreate receives the result and reads the reply from the shared static
 * Http.mHttpPostStr. On a confirmed reply it copies the text box into user_info as UserName and
 * closes the screen.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.main.mine.parse.ParseAccountManageJsonData;
import com.nordelix.a99parking.main.mine.server.AccountManageService;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.StringUtil;
import com.nordelix.a99parking.utils.ToastUtil;

public class ModifyUserNameActivity extends Activity {
    private Handler mHandler;
    /**
     * Read twice: once when the request is sent and again when the success reply arrives, and the
     * second read is what gets stored.
     */
    private EditText etModifyUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_username);

        etModifyUsername = (EditText) findViewById(R.id.modify_dt);
        initHandler();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //请求服务异常，解析数据异常
                    case Constant.HTTP_REQUEST_MSG_FAIL:
                        CustomLoadDialog.dismiss(ModifyUserNameActivity.this);
                        ToastUtil.showShortToast(ModifyUserNameActivity.this, "服务器异常，请稍后");
                        break;
                    //修改昵称
                    case Constant.HTTP_MODIFY_USERNAME_SUCCESS:
                        CustomLoadDialog.dismiss(ModifyUserNameActivity.this);

                        ParseAccountManageJsonData parseAccountManageJsonData = new ParseAccountManageJsonData(Http.mHttpPostStr);
                        int statusCode = parseAccountManageJsonData.takeStatusCode();
                        String msgStr = parseAccountManageJsonData.takeMsg();
                        // Success needs status 0 and the exact text 操作成功; only then is the
                        // nickname written to user_info under UserName and the screen closed.
                        // Otherwise the server's message is shown.
                        if (statusCode == 0 && msgStr.equals("操作成功")) {
                            SharedPreferencesUtil.saveBaseTypeData(ModifyUserNameActivity.this, "user_info", "UserName", etModifyUsername.getText().toString());
                            ToastUtil.showShortToast(ModifyUserNameActivity.this, "保存成功");
                            finish();
                        } else {
                            ToastUtil.showShortToast(ModifyUserNameActivity.this, msgStr);
                        }

                        break;
                }
            }
        };
    }

    //点击修改昵称界面的保存按钮
    public void modifySaveBtn(View v) {
        // When StringUtil.isEmpty rejects the text, no request is sent and no loading dialog
        // opens.
        if (StringUtil.isEmpty(etModifyUsername.getText().toString())) {
            ToastUtil.showShortToast(this, "昵称不能为空，请输入昵称");
        } else {
            //如果昵称不为空 调用修改昵称服务
            String tokenStr = (String) SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", "");
            AccountManageService.modifyUserName(mHandler, tokenStr, "UserName", etModifyUsername.getText().toString());

            CustomLoadDialog.show(this, "正在修改，请稍后...");
        }
    }

    //返回我的界面
    public void backMineFragment(View v) {
        finish();
    }
}
