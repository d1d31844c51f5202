/*
 * Robolectric tests that drive the real screens: each writes a temporary JSON config, stores its
 * file URI under api_url, starts the launcher activity and waits until tvName is filled. The
 * helpers idle the main looper so posted work runs, lay out lists so rows exist, and rebuild a
 * newly started activity from its recorded intent. Hawk values and ApiConfig's loaded state carry
 * across the steps of a test.
 */
package com.github.tvbox.osc

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.github.tvbox.osc.api.ApiConfig
import com.github.tvbox.osc.bean.ApiManagerBean
import com.github.tvbox.osc.ui.activity.*
import com.orhanobut.hawk.Hawk
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import org.robolectric.shadows.util.DataSource
import xyz.doikki.videoplayer.player.VideoView
import java.io.File
import java.net.URI

/**
 * Two sites a and b and two parses with file addresses, so parse requests need no network; extra
 * goes just before the closing brace, so it must start with a comma, or break the JSON as "]"
 * does.
 */
fun configFile(firstSite: String = "源甲", extra: String = ""): String {
    val file = File.createTempFile("api", ".json")
    file.writeText("""{"sites":[{"key":"a","name":"$firstSite"},{"key":"b","name":"源乙"}],
        "parses":[{"name":"解析一","url":"file:///n?"},{"name":"解析二","url":"file:///n?"}]$extra}""")
    return file.toURI().toString()
}

/** Does the host's part (Picasso's provider) and starts the launcher activity. */
fun launch(apiUrl: String): Activity {
    Robolectric.setupContentProvider(PicassoProvider::class.java, "com.github.tvbox.osc.com.squareup.picasso")
    // Stored before the activity is built because HomeActivity reads api_url in init.
    Hawk.put("api_url", apiUrl)
    val intent = getApplication().packageManager.getLaunchIntentForPackage(getApplication().packageName)!!
    val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    // Both the success and the error path set tvName, so waiting for any text covers either; a
    // home site with an empty name would time out.
    return Robolectric.buildActivity(type, intent).setup().get().also { home -> waitFor { home.text(R.id.tvName) != "" } }
}

/**
 * Polls every 10 ms for up to 10 s, idling the main looper each round so results posted from
 * worker threads run; past the deadline check throws IllegalStateException.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idleMainLooper()
    }
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idleMainLooper()
}

fun Activity.row(listId: Int, position: Int): View = findViewById<RecyclerView>(listId).run {
    // Measuring and laying out the list creates its view holders; without it
    // findViewHolderForAdapterPosition returns null and the !! throws.
    measure(1000, 1000)
    layout(0, 0, 1000, 1000)
    findViewHolderForAdapterPosition(position)!!.itemView
}

fun <T : Activity> started(type: Class<T>): T {
    // Takes the next start recorded on the application, checks its target and builds that activity
    // from the same intent so extras carry over.
    val intent = shadowOf(getApplication()).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun <T : Activity> fromSettings(entry: Int, type: Class<T>): T {
    Robolectric.buildActivity(SettingActivity::class.java).setup().get().click(entry)
    return started(type)
}

fun Activity.add(name: String, url: String) {
    // Opens the add popup, fills it and confirms; the popup's own checks decide whether anything
    // is stored.
    click(R.id.tvAdd)
    findViewById<EditText>(R.id.etName).setText(name)
    findViewById<EditText>(R.id.etUrl).setText(url)
    click(R.id.tvConfirm)
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun launcherShowsTheHomeSourceOrWhyNot() {
        val home = launch(configFile())
        assertTrue(home is HomeActivity)
        assertEquals("源甲", home.text(R.id.tvName))
        assertEquals("请先设置API地址", launch("").text(R.id.tvName))
    }

    @Test
    fun storedHomeKeyCacheAndConfigErrors() {
        // With home_api b the second site replaces the first, so the home source is 源乙.
        Hawk.put("home_api", "b")
        val api = configFile()
        assertEquals("源乙", launch(api).text(R.id.tvName))
        // The file is deleted, so the cached launch below can only pass by skipping the download
        // for the unchanged api_url.
        File(URI(api)).delete()
        val cached = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("useCache", true)).setup()
        assertEquals("源乙", cached.get().text(R.id.tvName))
        assertTrue(launch("file:///none").text(R.id.tvName).startsWith("配置加载失败"))
        // The appended ] makes the text invalid JSON, so the download succeeds and parsing fails.
        assertTrue(launch(configFile(extra = "]")).text(R.id.tvName).startsWith("配置解析失败"))
    }

    @Test
    fun chosenApiSourceRebuildsHomeOnTheWayBack() {
        val home = launch(configFile())
        val manager = fromSettings(R.id.tvApiManager, ApiManagerActivity::class.java)
        val newApi = configFile("新源")
        manager.add("一", newApi)
        manager.add("二", "file:///none")
        manager.add("三", " ")
        assertEquals(listOf("一", "二"), Hawk.get<List<ApiManagerBean>>("yykz_api_manager_list").map { it.name })
        manager.row(R.id.mGridView, 0).performClick()
        assertEquals(newApi, Hawk.get("api_url"))
        assertTrue(manager.row(R.id.mGridView, 0).isSelected)

        // api_url changed, so going back finishes the old home and starts a new HomeActivity
        // without useCache, which downloads the new config.
        manager.onBackPressed()
        assertTrue(home.isFinishing)
        val rebuilt = started(HomeActivity::class.java)
        assertFalse(rebuilt.intent.hasExtra("useCache"))
        waitFor { rebuilt.text(R.id.tvName) == "新源" }

        val unchanged = fromSettings(R.id.tvApiManager, ApiManagerActivity::class.java)
        unchanged.onBackPressed()
        assertTrue(unchanged.isFinishing)
        assertNull(shadowOf(unchanged).nextStartedActivity)
    }

    @Test
    fun liveSourcesStartWithTheDefault() {
        val manager = fromSettings(R.id.tvLiveManager, LiveManagerActivity::class.java)
        assertEquals(1, manager.findViewById<RecyclerView>(R.id.mGridView).adapter!!.itemCount)
        assertTrue(manager.row(R.id.mGridView, 0).isSelected)
        manager.add("", "http://live/1.m3u")
        // A blank name is rejected before any write, so the list key is still absent.
        assertFalse(Hawk.contains("yykz_live_manager_list"))
        manager.add("直播一", "http://live/1.m3u")
        manager.row(R.id.mGridView, 1).performClick()
        assertEquals("http://live/1.m3u", Hawk.get("yykz_custom_live_url"))
        assertTrue(manager.row(R.id.mGridView, 1).isSelected)

        val again = fromSettings(R.id.tvLiveManager, LiveManagerActivity::class.java)
        assertTrue(again.row(R.id.mGridView, 1).isSelected)
        again.row(R.id.mGridView, 0).performClick()
        assertEquals("", Hawk.get("yykz_custom_live_url"))
    }

    @Test
    fun homeDrawerShortcutsAndMenuEntries() {
        val home = launch(configFile(extra = ""","menu":{"show":true,"data":[{"name":"网页","type":"web","url":"http://web/"},
            {"name":"应用","type":"app","url":"http://app/","desc":"已打开","toast":true},{"type":"alipay","url":"x"}]}"""))
        home.click(R.id.tvMenu)
        assertEquals("当前版本(v:1.3.4)", home.text(R.id.tvUpData))
        assertEquals(3, home.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        home.click(R.id.tvHistory)
        started(HistoryActivity::class.java)
        home.row(R.id.rv, 0).performClick()
        val web = started(WebActivity::class.java)
        assertEquals("http://web/", web.intent.getStringExtra("url"))
        assertEquals("网页", web.text(R.id.tvTitle))
        home.row(R.id.rv, 1).performClick()
        // The app entry opens its url with ACTION_VIEW and, as toast is true, shows desc; idling
        // runs that posted toast.
        idleMainLooper()
        val app = shadowOf(getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, app.action)
        assertEquals("http://app/", app.dataString)
        assertEquals("已打开", getTextOfLatestToast())

        // A config without menu leaves homeMenu null, and the drawer's list then has no adapter.
        val noMenu = launch(configFile())
        noMenu.click(R.id.tvMenu)
        assertNull(noMenu.findViewById<RecyclerView>(R.id.rv).adapter)
    }

    @Test
    fun playerSettingsDrawerAppliesEachChoice() {
        launch(configFile())
        val push = Robolectric.buildActivity(PushActivity::class.java).setup().get()
        push.click(R.id.tvPlay)
        assertEquals("请输入播放地址", getTextOfLatestToast())
        // Gives the shadow media player a 60 s file with no preparation delay, so the VideoView
        // can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///v.mp4"), ShadowMediaPlayer.MediaInfo(60000, 0))
        push.findViewById<EditText>(R.id.etUrl).setText("file:///v.mp4")
        push.click(R.id.tvPlay)
        waitFor { push.findViewById<VideoView>(R.id.mVideoView).isPlaying }

        push.click(R.id.tvSetting)
        assertEquals("系统播放器", push.text(R.id.tvPlayPlayer))
        assertEquals("默认", push.text(R.id.tvScaleType))
        assertEquals("00:00", push.text(R.id.play_time_start))
        push.click(R.id.tvScaleType)
        assertEquals("16:9", push.text(R.id.tvScaleType))
        // pl goes to 1, where the IJK decoder toggle shows, then to 2, where it hides again.
        push.click(R.id.tvPlayPlayer)
        assertEquals(View.VISIBLE, push.findViewById<View>(R.id.tvPlayerIJK).visibility)
        push.click(R.id.tvPlayPlayer)
        assertEquals(View.GONE, push.findViewById<View>(R.id.tvPlayerIJK).visibility)
        push.click(R.id.play_time_start)
        assertEquals("00:05", push.text(R.id.play_time_start))
        // Picking the second parse makes it the default and runs changeParse, whose request for
        // the file address fails.
        push.row(R.id.mGridView, 1).performClick()
        assertEquals("解析二", ApiConfig.get().defaultParse.name)
        waitFor { getTextOfLatestToast() == "解析失败" }
    }
}
