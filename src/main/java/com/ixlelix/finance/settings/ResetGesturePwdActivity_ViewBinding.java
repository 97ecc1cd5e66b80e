/*
 * Assigns ResetGesturePwdActivity's four view fields from the source view and clears them in
 * unbind. No listeners are installed here, because the activity sets its gesture listener itself.
 * A second unbind throws.
 */
package com.ixlelix.finance.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wangnan.library.GestureLockView;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.GestureThumbView;
import com.ixlelix.finance.view.TopBar;

public class ResetGesturePwdActivity_ViewBinding implements Unbinder {
    private ResetGesturePwdActivity target;

    @UiThread
    public ResetGesturePwdActivity_ViewBinding(ResetGesturePwdActivity target) {
        // Uses the decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetGesturePwdActivity_ViewBinding(ResetGesturePwdActivity target, View source) {
        this.target = target;

        target.tipView = Utils.findRequiredViewAsType(source, R.id.text_retry, "field 'tipView'", TextView.class);
        target.gestureLockView = Utils.findRequiredViewAsType(source, R.id.gestureView, "field 'gestureLockView'", GestureLockView.class);
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.gestureThumb, "field 'thumbnailView'", GestureThumbView.class);
        // Each lookup fails if the id is missing or the view is not of the given type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetGesturePwdActivity target = this.target;
        // The null check makes unbind single-use per instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipView = null;
        target.gestureLockView = null;
        target.thumbnailView = null;
        target.topBar = null;
    }
}
