/*
 * Adds the inflated popup directly to the activity's content view and removes it at once on
 * dismiss, without the show and dismiss animations that XPopup plays.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

/** Stand-in for XPopup's popup base: shown over the activity's content; a tap beside it dismisses it. */
public abstract class BasePopupView extends FrameLayout {
    public boolean destroyOnDismiss;
    private final int gravity;

    public BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        setOnClickListener(v -> dismiss());
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    public BasePopupView show() {
        if (getChildCount() == 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ((LayoutParams) impl.getLayoutParams()).gravity = gravity;
            impl.setClickable(true);
            addView(impl);
            onCreate();
        }
        ViewGroup content = XPopupUtils.context2Activity(this).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (destroyOnDismiss) {
            onDestroy();
        }
    }
}
