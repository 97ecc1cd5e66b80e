/*
 * Wires CalculateActivity's views by id and attaches a click handler to the repayment-type row
 * that forwards to onRepaymentTypeClick; unbind clears the fields and removes that handler.
 */
package com.ixlelix.finance.subject;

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

public class CalculateActivity_ViewBinding implements Unbinder {
    private CalculateActivity target;

    /**
     * Kept apart from target's field so unbind can still reach the view to detach its listener
     * after target's fields are cleared.
     */
    private View huikuanfangshiView;

    @UiThread
    public CalculateActivity_ViewBinding(CalculateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalculateActivity_ViewBinding(final CalculateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field, so a layout mismatch fails at bind time rather than as a later null.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.qixianView = Utils.findRequiredViewAsType(source, R.id.edit_qixian, "field 'qixianView'", EditText.class);
        target.lilvView = Utils.findRequiredViewAsType(source, R.id.edit_lilv, "field 'lilvView'", EditText.class);
        target.amountView = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'amountView'", EditText.class);
        target.repayment = Utils.findRequiredViewAsType(source, R.id.repayment, "field 'repayment'", TextView.class);
        target.shouyi = Utils.findRequiredViewAsType(source, R.id.shouyi, "field 'shouyi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.huikuanfangshi, "field 'huikuanfangshi' and method 'onRepaymentTypeClick'");
        target.huikuanfangshi = view;
        huikuanfangshiView = view;
        // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
        // succession, so a fast double tap opens the menu once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepaymentTypeClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CalculateActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.qixianView = null;
        target.lilvView = null;
        target.amountView = null;
        target.repayment = null;
        target.shouyi = null;
        target.huikuanfangshi = null;

        // The listener's closure holds target, so it is detached here; otherwise the view would
        // keep the activity reachable.
        huikuanfangshiView.setOnClickListener(null);
        huikuanfangshiView = null;
    }
}
