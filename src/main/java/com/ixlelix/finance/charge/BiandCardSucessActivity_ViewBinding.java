/*
 * Wires BiandCardSucessActivity's ButterKnife fields and its Next click to views found under a
 * given root view, and undoes that in unbind.
 */
package com.ixlelix.finance.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class BiandCardSucessActivity_ViewBinding implements Unbinder {
    private BiandCardSucessActivity target;

    private View nextView;

    @UiThread
    public BiandCardSucessActivity_ViewBinding(BiandCardSucessActivity target) {
        // With no root given, the activity's window decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BiandCardSucessActivity_ViewBinding(final BiandCardSucessActivity target, View view) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or has another type,
        // so layout mismatches show up at bind time.
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", TopBar.class);
        target.tvSeconds = Utils.findRequiredViewAsType(view, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);

        nextView = Utils.findRequiredView(view, R.id.tv_next, "method 'onNext'");
        // The debouncing listener drops repeat taps arriving before the first is handled, then
        // calls onNext.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BiandCardSucessActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBar = null;
        target.tvSeconds = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
