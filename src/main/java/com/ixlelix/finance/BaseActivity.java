/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds the ButterKnife
 * fields, then calls the empty hooks initView, initViews, setupViews and initData in that order,
 * so subclasses can use bound views in any of them. It also offers toast and activity-start
 * shortcuts, several of them aliases of one another, and a single dialog slot styled with
 * ActionSheetDialogStyle.
 */
package com.ixlelix.finance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.ixlelix.finance.account.LoginActivity;
import com.ixlelix.finance.util.Util;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    private Dialog dialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        initView();
        initViews();
        setupViews();
        initData();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        toast(msg);
    }

    public void showToast(int resId) {
        toast(resId);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Null extras start the activity with a bare intent; otherwise every key of the bundle is
     * copied into the intent.
     */
    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        startActivity(cls, extras);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        startActivity(cls, extras);
    }

    public int getResColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /** Shows one dialog holding the view; hideDialog closes it. */
    public void showDialog(View view) {
        // Any dialog already shown is dismissed first, so at most one is open and the field always
        // points at the visible one.
        hideDialog();
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Opens the login screen. */
    public void reLogin(Util util) {
        // The Util argument is not used: only the login screen is opened, and this screen is not
        // finished, so it stays on the back stack.
        openActivity(LoginActivity.class);
    }
}
