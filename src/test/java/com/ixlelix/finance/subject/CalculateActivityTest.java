/*
 * Checks the return calculator. fill sets term, rate and amount, picks a repayment type from the
 * dialog menu by its index, and the tests read the result field and toast. MoneyUtils formulas are
 * also checked directly with worked values.
 */
package com.ixlelix.finance.subject;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.MoneyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    private CalculateActivity fill(String term, String rate, String amount, int type) {
        CalculateActivity activity = Robolectric.setupActivity(CalculateActivity.class);
        activity.qixianView.setText(term);
        activity.lilvView.setText(rate);
        activity.amountView.setText(amount);
        activity.findViewById(R.id.huikuanfangshi).performClick();
        // Idling lets the menu dialog show before an item is clicked; the second idle applies the
        // choice.
        ShadowLooper.idleMainLooper();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(type), type, type);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void termRateAmountAndTypeGiveExpectedReturn() {
        CalculateActivity activity = fill("12", "12", "10000", 0);
        assertEquals("等额本息", activity.repayment.getText().toString());
        // 1% a month over 12 months gives a payment of 10000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈
        // 888.49; twelve of them ≈ 10661.86, leaving 661.86 of interest.
        assertEquals("661.86元", activity.shouyi.getText().toString());
    }

    @Test
    public void badInputGivesToast() {
        CalculateActivity activity = fill("12", ".", "10000", 1);
        // A rate of only a dot cannot be parsed, so no result is shown and a toast asks for a
        // correct format.
        assertEquals("", activity.shouyi.getText().toString());
        assertEquals("请输入正确的格式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moneyUtilsFormulaPerRepaymentType() {
        // equal instalments: 1% a month on the remaining principal over 12 months
        assertEquals("661.86", MoneyUtils.totalInterestMonthly(10000, 0.12, 12));
        // the others: principal * annual rate / 12 * months, rounded up to cents
        assertEquals("1,200", MoneyUtils.simpleInterest(10000, 0.12, 12));
        // A whole result prints without decimals and with a grouping comma, as in 1,200; here
        // 10000.1 × 0.1 / 12 × 6 = 500.005 rounds up to 500.01.
        assertEquals("500.01", MoneyUtils.simpleInterestPeriod(10000.1, 0.1, 6));
        // 1000 × 0.1 / 12 × 4 ≈ 33.333 becomes 33.34, rounded up rather than down.
        assertEquals("33.34", MoneyUtils.simpleInterestTotal(1000, 0.1, 4));
    }
}
