/*
 * Robolectric tests of the product detail screen, run against TestServer. Each test opens
 * SubjectActivity for one subjectId and waits for the detail to arrive before checking anything.
 * They cover four cases: the filled-in detail and the extras handed to the pay screen, a
 * logged-out buy that goes to login, buying staying off after a failed load until a resume reloads
 * it, and a product whose state keeps buying off.
 */
package com.ixlelix.finance.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

    /**
     * Builds the activity with the subjectId extra and runs it through setup to the resumed state.
     * It then waits through TestServer.await until rate holds text, which these tests take as the
     * sign that the detail has loaded. Login state has to be set before calling it.
     */
    static SubjectActivity open(String subjectId) {
        Intent intent = new Intent().putExtra("subjectId", subjectId);
        SubjectActivity a = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        TestServer.await(() -> a.rate.length() > 0);
        return a;
    }

    @Test
    public void detailShowsProductAndBuyOpensPay() {
        // Logged in first so that buy opens the pay screen rather than login, the case the next
        // test covers.
        TestServer.login("13600000601");
        SubjectActivity a = open("3");
        assertEquals("安心贷 6 月期", a.name.getText().toString());
        assertEquals("8.6%", a.rate.getText().toString());
        assertEquals("理财产品期限6个月", a.duration.getText().toString());
        assertEquals("等额本息", a.repayment.getText().toString());
        assertEquals("安心贷", a.productType.getText().toString());
        assertTrue(a.remain.getText().toString().startsWith("剩余可投"));
        // Compares by the resource id the drawable was made from, since drawables are not compared
        // by value; star_4 is the rating expected for product 3.
        assertEquals(R.drawable.star_4, shadowOf(a.secureRate.getDrawable()).getCreatedFromResId());
        assertEquals("https://m.finance-app.example/financial/product/detail?id=3", shadowOf(a.webView).getLastLoadedUrl());

        // Buy starts the pay screen, and the checks below read the extras of the intent it
        // started.
        PayActivityTest.click(a.btn);
        Bundle pay = shadowOf(a).getNextStartedActivity().getExtras();
        assertEquals(1, pay.getInt("style"));
        assertEquals("安心贷 6 月期", pay.getString("name"));
        // The rate shown as "8.6%" travels as the double 8.6 and is compared exactly, with a delta
        // of 0; the term goes as the bare string "6", and the id goes as both borrowId and
        // subjectId.
        assertEquals(8.6, pay.getDouble("rate"), 0);
        assertEquals("6", pay.getString("time"));
        assertEquals("3", pay.getString("borrowId"));
        assertEquals("3", pay.getString("subjectId"));
    }

    @Test
    public void buyWhenLoggedOutOpensLogin() {
        // Empty saved login values count as logged out, so buy must route to LoginActivity instead
        // of pay.
        Application.saveLoginInfo("", "");
        SubjectActivity a = open("2");
        PayActivityTest.click(a.btn);
        assertEquals("com.ixlelix.finance.account.LoginActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedDetailLeavesBuyingOffUntilALoadSucceeds() {
        // Only the next borrow/detail call is made to fail, so the reload on resume further down
        // can still succeed.
        TestServer.start().failNext("borrow/detail");
        ActivityController<SubjectActivity> c = Robolectric.buildActivity(SubjectActivity.class,
                new Intent().putExtra("subjectId", "3")).setup();
        // open() cannot be used here because it waits for rate text, which this failed load is not
        // expected to give; the loading dialog closing marks the end of the call instead.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().btn.isEnabled());
        // Pausing and resuming makes the activity fetch the detail again, and the button turns on
        // only once that load succeeds.
        c.pause().resume();
        TestServer.await(() -> c.get().btn.isEnabled());
    }

    @Test
    public void buyDisabledForProductNotOpen() {
        // Product 10 is not open for sale, so the button stays off and shows the product's state
        // text in place of a buy label.
        SubjectActivity a = open("10");
        assertFalse(a.btn.isEnabled());
        assertEquals("还款中", ((TextView) a.findViewById(R.id.btn)).getText().toString());
    }
}
