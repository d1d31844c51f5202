/*
 * Plays a typed address and answers the settings drawer's callbacks. Each handler changes one key
 * of playerConfig through update, which also redraws the drawer, and play reads st when it starts.
 * changeParse resolves the typed text through a parse address on a worker thread.
 */
package com.github.tvbox.osc.ui.activity

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText

import com.github.tvbox.osc.R
import com.github.tvbox.osc.api.ApiConfig
import com.github.tvbox.osc.base.BaseActivity
import com.github.tvbox.osc.bean.ParseBean
import com.github.tvbox.osc.popup.VideoPlayerSettingDrawerPopup
import com.github.tvbox.osc.util.toastOnUi
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import org.json.JSONObject
import xyz.doikki.videoplayer.player.VideoView
import java.net.URL

class PushActivity : BaseActivity(), VideoPlayerSettingDrawerPopup.ItemClickListener {

    /**
     * pl cycles 0 to 2, sc 0 to 5 and ijk between two labels; st and et grow by the step, and play
     * multiplies st by 1000 for the skip, so st counts seconds.
     */
    private val playerConfig = JSONObject("""{"pl":0,"ijk":"硬解码","sc":0,"st":0,"et":0}""")
    private lateinit var etUrl: EditText
    private lateinit var mVideoView: VideoView
    /**
     * Built anew each time tvSetting is tapped; update reads it, so a handler running before the
     * first tap would hit an unset lateinit and throw.
     */
    private lateinit var drawer: VideoPlayerSettingDrawerPopup
    private var playUrl = ""

    override fun getLayoutResID() = R.layout.activity_push

    override fun init() {
        etUrl = findViewById(R.id.etUrl)
        mVideoView = findViewById(R.id.mVideoView)
        findViewById<View>(R.id.tvPlay).setOnClickListener { play(etUrl.text.toString().trim()) }
        findViewById<View>(R.id.tvSetting).setOnClickListener {
            drawer = VideoPlayerSettingDrawerPopup(this, playerConfig, ApiConfig.get().parseBeanList.isNotEmpty(), this)
            XPopup.Builder(this).asCustom(drawer).show()
        }
    }

    private fun play(url: String) {
        if (url.isEmpty()) {
            toastOnUi("请输入播放地址")
            return
        }
        // dlna, copyUrl and download act on this last played address, not on the text box.
        playUrl = url
        mVideoView.release()
        mVideoView.setUrl(url)
        mVideoView.skipPositionWhenPlay(int("st") * 1000)
        mVideoView.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView.release()
    }

    private fun int(key: String) = playerConfig.getInt(key)

    private fun step() = Hawk.get("play_time_step", 5)

    private fun update(key: String, value: Any) {
        playerConfig.put(key, value)
        drawer.updatePlayerCfgView()
    }

    override fun playPlayerClick() = update("pl", (int("pl") + 1) % 3)

    override fun scaleClick() {
        // Wraps after 5 to match PlayerHelper's six scale names, and the new value goes to the
        // VideoView at once.
        update("sc", (int("sc") + 1) % 6)
        mVideoView.setScreenScaleType(int("sc"))
    }

    override fun playerIJKClick() = update("ijk", if (playerConfig.getString("ijk") == "硬解码") "软解码" else "硬解码")

    /**
     * Each tap adds the current step with no upper limit, e.g. step 5 twice makes st 10.
     */
    override fun playerPlayerTimeStartClick() = update("st", int("st") + step())

    override fun playerPlayerTimeSkipClick() = update("et", int("et") + step())

    override fun playerPlayerTimeResetClick() {
        playerConfig.put("st", 0)
        update("et", 0)
    }

    override fun playerPlayerTimeStepClick() {
        // 5, 10, ... 30, then 5 again.
        Hawk.put("play_time_step", step() % 30 + 5)
        drawer.updatePlayerCfgView()
    }

    // The system player, the only engine here, lists no tracks or subtitles.
    override fun playerAudioTrackClick() = toastOnUi("系统播放器无音轨可选")

    override fun selectSubtitle() = toastOnUi("系统播放器无字幕可选")

    override fun selectSubtitleLongPress() = selectSubtitle()

    override fun dlna() {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(playUrl), "video/*")
        startActivity(Intent.createChooser(intent, "投屏"))
    }

    override fun copyUrl() {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("url", playUrl))
        toastOnUi("已复制播放地址")
    }

    /**
     * enqueue throws for addresses DownloadManager refuses, such as an empty or non-http one, and
     * the toast then names the address.
     */
    override fun download() = toastOnUi(try {
        (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(DownloadManager.Request(Uri.parse(playUrl)))
        "已开始下载"
    } catch (e: Exception) {
        "无法下载: $playUrl"
    })

    override fun replay() = mVideoView.replay(true)

    override fun changeParse(data: ParseBean) {
        // Read at tap time rather than from playUrl, so the parser gets the raw typed address.
        val url = etUrl.text.toString().trim()
        Thread {
            val realUrl = try {
                JSONObject(URL(data.url + url).readText()).optString("url")
            } catch (e: Exception) {
                ""
            }
            runOnUiThread { if (realUrl.isEmpty()) toastOnUi("解析失败") else play(realUrl) }
        }.start()
    }
}
