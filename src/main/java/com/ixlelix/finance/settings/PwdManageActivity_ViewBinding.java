/*
 * Binds PwdManageActivity's views and click handlers. The constructor finds each required view
 * under the source view, assigns the activity's fields and installs debounced listeners for the
 * pay, gesture and login rows. gestureSwitch is only assigned here; the activity sets its click
 * listener itself in setupViews. unbind clears the fields and listeners, and it works only once.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class PwdManageActivity_ViewBinding implements Unbinder {
    private PwdManageActivity target;

    private View loginPwdView;
    private View gesturePwdView;
    private View payPwdView;

    @UiThread
    public PwdManageActivity_ViewBinding(PwdManageActivity target) {
        // Looks up views from the decor view, so binding must come after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PwdManageActivity_ViewBinding(final PwdManageActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        // One lookup of pay_pwd supplies both the payPwd field and the click target, and the
        // reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.pay_pwd, "field 'payPwd' and method 'payPwd'");
        target.payPwd = Utils.castView(view, R.id.pay_pwd, "field 'payPwd'", TextView.class);
        payPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_gesture, "field 'gesturePwd' and method 'goGesturePwd'");
        target.gesturePwd = Utils.castView(view, R.id.set_gesture, "field 'gesturePwd'", TextView.class);
        gesturePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goGesturePwd();
            }
        });
        // Bound as a field only, so this class attaches no listener to it and unbind has none to
        // clear.
        target.gestureSwitch = Utils.findRequiredViewAsType(source, R.id.close, "field 'gestureSwitch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.login_pwd, "method 'loginPwd'");
        loginPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginPwd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PwdManageActivity target = this.target;
        // Clearing target first makes any later unbind throw, rather than nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.payPwd = null;
        target.gesturePwd = null;
        target.gestureSwitch = null;

        // Listeners are removed so that the views no longer call back into the released activity.
        payPwdView.setOnClickListener(null);
        payPwdView = null;
        gesturePwdView.setOnClickListener(null);
        gesturePwdView = null;
        loginPwdView.setOnClickListener(null);
        loginPwdView = null;
    }
}
