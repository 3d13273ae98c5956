package com.nordelix.a99parking.main.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.mine.wallet.MyWalletActivity;
import com.nordelix.a99parking.main.mine.wallet.MyWalletDetailActivity;
import com.nordelix.a99parking.main.mine.wallet.MyWalletIncomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private static final int[] AMOUNTS = {R.id.my_wallet_income_iv_ten, R.id.my_wallet_income_iv_fifty,
            R.id.my_wallet_income_iv_one_hundred, R.id.my_wallet_income_iv_two_hundred,
            R.id.my_wallet_income_iv_five_hundred, R.id.my_wallet_income_iv_other};
    private static final int[] PAY_TYPES = {R.id.my_wallet_income_iv_wechat, R.id.my_wallet_income_iv_alipay,
            R.id.my_wallet_income_iv_bankpay};

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** Of the marks ids only that of id shows. */
    private static void onlyMarked(Activity a, int[] ids, int id) {
        for (int each : ids) {
            assertEquals(each == id ? View.VISIBLE : View.GONE, a.findViewById(each).getVisibility());
        }
    }

    /** Clicks the option (the marked view's parent row). */
    private static void choose(Activity a, int id) {
        ((View) a.findViewById(id).getParent()).performClick();
    }

    /** Wallet, income (one amount and one pay type at a time, other amount editable when chosen) and detail. */
    @Test
    public void walletIncomeAndDetailScreens() {
        MyWalletActivity wallet = FeedbackActivityTest.open(FeedbackActivityTest.mineTab(), R.id.mine_rl_wallet, MyWalletActivity.class);

        wallet.toWalletIncomeAty(null);
        MyWalletIncomeActivity income = FeedbackActivityTest.started(wallet, MyWalletIncomeActivity.class);
        EditText other = income.findViewById(R.id.my_wallet_income_et_other);
        onlyMarked(income, AMOUNTS, R.id.my_wallet_income_iv_ten);
        onlyMarked(income, PAY_TYPES, R.id.my_wallet_income_iv_wechat);

        choose(income, R.id.my_wallet_income_iv_fifty);
        onlyMarked(income, AMOUNTS, R.id.my_wallet_income_iv_fifty);
        other.performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        onlyMarked(income, AMOUNTS, R.id.my_wallet_income_iv_other);
        assertTrue(other.isFocusable());
        choose(income, R.id.my_wallet_income_iv_five_hundred);
        onlyMarked(income, AMOUNTS, R.id.my_wallet_income_iv_five_hundred);
        assertFalse(other.isFocusable());

        choose(income, R.id.my_wallet_income_iv_bankpay);
        onlyMarked(income, PAY_TYPES, R.id.my_wallet_income_iv_bankpay);
        income.toIncomeAty(null);
        assertEquals("等待接口", ShadowToast.getTextOfLatestToast());
        income.backMyWalletAty(null);
        assertTrue(income.isFinishing());

        wallet.toWalletDetailAty(null);
        MyWalletDetailActivity detail = FeedbackActivityTest.started(wallet, MyWalletDetailActivity.class);
        detail.backMyWalletAty(null);
        assertTrue(detail.isFinishing());
        wallet.backMineFragment(null);
        assertTrue(wallet.isFinishing());
    }
}
