/*
 * Common setup for every screen: onCreate applies the layout from getLayoutResID, registers the
 * activity with AppManager and calls init last, so subclasses can find their views there;
 * onDestroy unregisters it.
 */
package com.github.tvbox.osc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.github.tvbox.osc.util.AppManager;

public abstract class BaseActivity extends Activity {
    protected Context mContext;

    protected abstract int getLayoutResID();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResID());
        AppManager.getInstance().addActivity(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    public void setTopAndNavColor(View view) {
        // Assumes a plain ColorDrawable background; any other drawable, or none, makes this line
        // throw.
        int color = ((ColorDrawable) view.getBackground()).getColor();
        getWindow().setStatusBarColor(color);
        getWindow().setNavigationBarColor(color);
    }

    public void jumpActivity(Class<?> clazz) {
        jumpActivity(clazz, null);
    }

    public void jumpActivity(Class<?> clazz, Bundle bundle) {
        // Uses the activity as context, so no new-task flag is needed, and a null bundle simply
        // adds no extras.
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
