/*
 * Side drawer of in-player settings that shows the current player configuration and passes every
 * button press to a caller-supplied ItemClickListener, which makes the actual changes. The
 * constructor keeps the activity, the player configuration JSON, a flag that controls whether the
 * parse-choice grid is shown, and the listener. onCreate binds the views, fills the grid from
 * ApiConfig, paints the labels through updatePlayerCfgView and then attaches the click handlers.
 * updatePlayerCfgView is public, so the caller can call it again after changing the configuration
 * to refresh the labels. Closing the drawer hides the activity's system bars again.
 */
package com.github.tvbox.osc.popup;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.api.ApiConfig;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.ui.adapter.ParseAdapter;
import com.github.tvbox.osc.util.PlayerHelper;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.orhanobut.hawk.Hawk;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class VideoPlayerSettingDrawerPopup extends DrawerPopupView {
    private final Activity mActivity;
    /**
     * This is the same object the caller passed in, so the caller's later edits show up the next
     * time updatePlayerCfgView runs. The keys read are "pl", "ijk", "sc", "st" and "et".
     */
    private JSONObject mPlayerConfig;
    TvRecyclerView mGridView;
    private TextView tvPlayPlayer;
    private TextView tvPlayerIJK;
    private TextView tvScaleType;
    /**
     * These public buttons are assigned only in onCreate, so they are null until the drawer has
     * been created.
     */
    public TextView mPlayerTimeStartBtn;
    public TextView mPlayerTimeSkipBtn;
    public TextView mPlayerTimeStepBtn;
    public TextView mPlayerTimeResetBtn;
    TextView mAudioTrackBtn;
    TextView mZimuBtn;
    TextView mPlayerDlna;
    TextView mPlayerCopyUrl;
    TextView mPlayerDownload;
    TextView mPlayrefresh;
    ItemClickListener listener;
    /**
     * When false, the parse title and grid are hidden, though the grid is still filled.
     */
    boolean useParse;

    public VideoPlayerSettingDrawerPopup(Activity act, JSONObject playerConf, boolean useParse, ItemClickListener itemClickListener) {
        super(act);
        mActivity = act;
        mPlayerConfig = playerConf;
        listener = itemClickListener;
        this.useParse = useParse;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_video_player_drawer;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.tvParse).setVisibility(useParse ? View.VISIBLE : View.GONE);
        mGridView = findViewById(R.id.mGridView);
        mGridView.setVisibility(useParse ? View.VISIBLE : View.GONE);
        // Four parse entries per row.
        mGridView.setLayoutManager(new V7GridLayoutManager(getContext(), 4));
        ParseAdapter parseAdapter = new ParseAdapter();
        parseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParseBean bean = parseAdapter.getItem(position);
                // The old default's index must be found before setDefaultParse replaces it, so
                // that both the previous row and the clicked row are rebound against the new
                // default. indexOf relies on the bean's equals.
                int defaultParse = parseAdapter.getData().indexOf(ApiConfig.get().getDefaultParse());
                parseAdapter.notifyItemChanged(defaultParse);
                ApiConfig.get().setDefaultParse(bean);
                parseAdapter.notifyItemChanged(position);
                // The caller is told only after the shared default has changed.
                listener.changeParse(bean);
            }
        });
        mGridView.setAdapter(parseAdapter);

        // The grid shows ApiConfig's parse list as it is; changing the default does not reorder
        // it.
        parseAdapter.setNewData(ApiConfig.get().getParseBeanList());

        tvScaleType = findViewById(R.id.tvScaleType);
        tvPlayPlayer = findViewById(R.id.tvPlayPlayer);
        tvPlayerIJK = findViewById(R.id.tvPlayerIJK);
        mPlayerTimeStartBtn = findViewById(R.id.play_time_start);
        mPlayerTimeSkipBtn = findViewById(R.id.play_time_end);
        mPlayerTimeStepBtn = findViewById(R.id.play_time_step);
        mPlayerTimeResetBtn = findViewById(R.id.play_time_reset);
        mAudioTrackBtn = findViewById(R.id.audio_track_select);
        mPlayerDlna = findViewById(R.id.play_dlna);
        mPlayerCopyUrl = findViewById(R.id.play_copy);
        mPlayerDownload = findViewById(R.id.play_download);
        mPlayrefresh = findViewById(R.id.play_refresh);
        mZimuBtn = findViewById(R.id.zimu_select);

        // Labels are painted before the listeners are attached. All the findViewById calls above
        // must run first, because updatePlayerCfgView writes into those fields. Each handler below
        // calls the listener without a null check, so a listener is required.
        updatePlayerCfgView();
        tvScaleType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.scaleClick();
            }
        });
        tvPlayPlayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playPlayerClick();
            }
        });
        tvPlayerIJK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playerIJKClick();
            }
        });
        mPlayerTimeStartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playerPlayerTimeStartClick();
            }
        });
        mPlayerTimeSkipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playerPlayerTimeSkipClick();
            }
        });
        mPlayerTimeResetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playerPlayerTimeResetClick();
            }
        });
        mPlayerTimeStepBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playerPlayerTimeStepClick();
            }
        });
        mAudioTrackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.playerAudioTrackClick();
            }
        });
        mPlayerDlna.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dlna();
            }
        });
        mPlayerCopyUrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.copyUrl();
            }
        });
        mPlayerDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.download();
            }
        });
        mPlayrefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.replay();
            }
        });
        mZimuBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectSubtitle();
            }
        });
        // A long press on the subtitle button is its own action. Returning true consumes it, so
        // the plain click handler does not also fire.
        mZimuBtn.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.selectSubtitleLongPress();
                return true;
            }
        });

    }

    /**
     * Reads the configuration and rewrites each label in order. A missing or mistyped key throws
     * JSONException, which is printed; the labels after the failing key keep their previous text.
     */
    public void updatePlayerCfgView() {
        try {
            int playerType = mPlayerConfig.getInt("pl");
            tvPlayPlayer.setText(PlayerHelper.getPlayerName(playerType));
            tvPlayerIJK.setText(mPlayerConfig.getString("ijk"));
            // The IJK option, and the audio-track button below, are shown only when "pl" equals 1.
            tvPlayerIJK.setVisibility(playerType == 1 ? View.VISIBLE : View.GONE);
            tvScaleType.setText(PlayerHelper.getScaleName(mPlayerConfig.getInt("sc")));
            // Start and end offsets are stored in seconds, while the formatter takes milliseconds,
            // so a stored 90 is passed as 90000.
            mPlayerTimeStartBtn.setText(PlayerUtils.stringForTime(mPlayerConfig.getInt("st") * 1000));
            mPlayerTimeSkipBtn.setText(PlayerUtils.stringForTime(mPlayerConfig.getInt("et") * 1000));
            // The step size comes from Hawk with 5 as the default, so the label reads "5s" when
            // nothing has been saved.
            mPlayerTimeStepBtn.setText(String.valueOf(Hawk.get("play_time_step", 5)) + "s");
            mAudioTrackBtn.setVisibility(playerType == 1 ? View.VISIBLE : View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // System bars are hidden again after the drawer closes, so the player returns to full
        // screen.
        hideSysBar();
    }

    /**
     * ORs the immersive flags into the decor view's current visibility, so flags already set are
     * kept. The KITKAT check guards SYSTEM_UI_FLAG_IMMERSIVE_STICKY, which that API level
     * introduced.
     */
    private void hideSysBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = XPopupUtils.context2Activity(this).getWindow().getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            XPopupUtils.context2Activity(this).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Callbacks for the drawer's controls: each click handler above calls exactly one of these
     * methods, and changeParse receives the newly chosen parse bean.
     */
    public interface ItemClickListener {
        void playPlayerClick();

        void scaleClick();

        void playerIJKClick();

        void playerPlayerTimeStartClick();

        void playerPlayerTimeSkipClick();

        void playerPlayerTimeResetClick();

        void playerPlayerTimeStepClick();

        void playerAudioTrackClick();

        void selectSubtitle();

        void selectSubtitleLongPress();

        void dlna();

        void copyUrl();

        void download();

        void replay();

        void changeParse(ParseBean data);
    }
}
