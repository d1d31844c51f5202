/*
 * Builds the home screen's side drawer: a version label, fixed shortcut entries that open other
 * screens through the host activity, an optional header image, and an optional list of
 * configurable menu entries. The constructor only stores the host activity and the menu data.
 * onCreate, which the drawer library calls after inflating the layout named by getImplLayoutId,
 * wires up the views. The version label, the header image and the menu list each sit in their own
 * try block, so a failure in one is printed and the other sections still work.
 */
package com.github.tvbox.osc.popup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.HomeMenu;
import com.github.tvbox.osc.bean.MenuData;
import com.github.tvbox.osc.ui.activity.CollectActivity;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.HistoryActivity;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.PushActivity;
import com.github.tvbox.osc.ui.activity.SettingActivity;
import com.github.tvbox.osc.ui.activity.WebActivity;
import com.github.tvbox.osc.util.ContextExtensionsKt;
import com.github.tvbox.osc.util.DefaultConfig;
import com.github.tvbox.osc.util.ToastUtilsKt;
import com.lxj.xpopup.core.DrawerPopupView;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeDrawerPopup extends DrawerPopupView {
    /**
     * Host activity, used both as the Context and to open screens through its jumpActivity helper.
     */
    private final BaseActivity mActivity;
    /**
     * May be null, and then the configurable list is never set up.
     */
    private final HomeMenu mMenuData;

    public HomeDrawerPopup(BaseActivity act, HomeMenu menuData) {
        super(act);
        mActivity = act;
        mMenuData = menuData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_home_drawer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.rv);
        TextView tvUpData = findViewById(R.id.tvUpData);
        // The version lookup can throw; the label then keeps its layout text instead of crashing
        // the drawer.
        try {
            tvUpData.setText("当前版本(v:" + DefaultConfig.getAppVersionName(mActivity) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.tvLive).setOnClickListener(view -> mActivity.jumpActivity(LivePlayActivity.class));
        findViewById(R.id.tvHistory).setOnClickListener(view -> mActivity.jumpActivity(HistoryActivity.class));
        findViewById(R.id.tvCollect).setOnClickListener(view -> mActivity.jumpActivity(CollectActivity.class));
        findViewById(R.id.tvSetting).setOnClickListener(view -> mActivity.jumpActivity(SettingActivity.class));
        findViewById(R.id.tvDrive).setOnClickListener(view -> mActivity.jumpActivity(DriveActivity.class));
        findViewById(R.id.tvPush).setOnClickListener(view -> mActivity.jumpActivity(PushActivity.class));
        // Opens the web activity with a fixed title and address in the "title" and "url" extras,
        // the same keys the configurable "web" entries use.
        findViewById(R.id.tvBug).setOnClickListener(view -> {
            Intent newIntent = new Intent(mActivity, WebActivity.class);
            newIntent.putExtra("title", "盒库云盘");
            newIntent.putExtra("url", "http://drive.example/");
            mActivity.startActivity(newIntent);
        });
        try { // 是否显示图片
            // The setting is read from Hawk with true as the default, so the image loads unless it
            // was turned off. The address first passes through DefaultConfig.checkReplaceProxy,
            // and the placeholder drawable covers both loading and failure.
            if (Hawk.get("show_menu_pic", true)) {
                Picasso.get().load(DefaultConfig.checkReplaceProxy("https://api.ixiaowai.cn/gqapi/gqapi.php"))
                        .fit().placeholder(R.drawable.shape_item_placeholder)
                        .error(R.drawable.shape_item_placeholder)
                        .into((ImageView) findViewById(R.id.ivImg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The list is filled only when the menu data exists and its show flag is set;
            // otherwise the RecyclerView stays without an adapter.
            if (mMenuData != null && mMenuData.getShow()) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                MenuAdapter adapter = new MenuAdapter();
                adapter.setNewData(mMenuData.getData());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Dispatches on the item's type string, and a type that matches no case is
                        // ignored because the switch has no default branch.
                        MenuData item = adapter.getItem(i);
                        switch (item.getType()) {
                            case "app":
                                // External entries open in a browser, and when the item's toast
                                // flag is set they also show its description as a toast.
                                DefaultConfig.openBrowser(Uri.parse(item.getUrl()));
                                if (item.getToast())
                                    ToastUtilsKt.toastOnUi(mActivity,item.getDesc());
                                break;
                            case "web":
                                Intent newIntent = new Intent(mActivity, WebActivity.class);
                                newIntent.putExtra("title", item.getName());
                                newIntent.putExtra("url", item.getUrl());
                                mActivity.startActivity(newIntent);
                                break;
                            case "alipay":
                                // Hands the item's url to ContextExtensionsKt.getZfbHb with the
                                // activity as context.
                                ContextExtensionsKt.getZfbHb(mActivity,item.getUrl());
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the configurable list: it starts with an empty list until setNewData fills it,
     * and each row shows only the item's name.
     */
    class MenuAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {
        private ItemClickListener mItemClick;

        private void setItemClick(ItemClickListener itemClick) {
            this.mItemClick = itemClick;
        }

        public MenuAdapter() {
            super(R.layout.item_home_menu, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, MenuData data) {
            TextView tvName = holder.getView(R.id.tvName);
            tvName.setText(data.getName());
        }
    }

    public interface ItemClickListener {
        void itemClick(MenuData obj);
    }
}
