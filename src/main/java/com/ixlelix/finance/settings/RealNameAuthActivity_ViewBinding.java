/*
 * Connects RealNameAuthActivity to its layout. The constructor assigns each required view to the
 * activity's fields and attaches a debounced listener to the next button that calls onNext. unbind
 * nulls those fields, detaches the listener and throws if the bindings were already cleared.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
    private RealNameAuthActivity target;

    private View nextView;

    @UiThread
    public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
        // Binding against the decor view requires the activity's layout to be in place already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        // Each lookup requires the view to exist with the stated type; the description string
        // names the field in the error raised otherwise.
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", EditText.class);
        target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tvIdNum'", EditText.class);
        target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", EditText.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        // The tv_phone_num view goes into etPwd, the field that onNext uses as the password.
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'etPwd'", EditText.class);
        // next is bound for clicks only; its view reference is kept so that unbind can remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.tvBankName = null;
        target.tvRealName = null;
        target.tvIdNum = null;
        target.etBankCard = null;
        target.etPhoneNumber = null;
        target.etPwd = null;

        // Removing the listener stops taps on next from reaching an activity whose fields are now
        // null.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
