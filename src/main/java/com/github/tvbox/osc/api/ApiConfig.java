/*
 * Loads the source configuration from the address saved under api_url into one process-wide
 * instance. loadConfig downloads the text on a new thread and posts it to the main thread. There
 * parseJson builds the home source, parses, default parse and menu, and then the callback hears of
 * success or failure. loadedUrl is set only after a successful parse, which is what lets a later
 * useCache call skip the download.
 */
package com.github.tvbox.osc.api;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.bean.HomeMenu;
import com.github.tvbox.osc.bean.MenuData;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.SourceBean;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ApiConfig {
    private static final ApiConfig instance = new ApiConfig();
    private String loadedUrl;
    /**
     * Starts with a null key and name, so reads before the first successful load get a bean
     * holding nulls rather than null itself.
     */
    private SourceBean homeSourceBean = new SourceBean(null, null);
    private List<ParseBean> parseBeanList = new ArrayList<>();
    private ParseBean defaultParse;
    private HomeMenu homeMenu;

    public static ApiConfig get() {
        return instance;
    }

    public interface LoadConfigCallback {
        void success();

        void error(String msg);
    }

    /** Reports on the main thread; useCache keeps a config already loaded from the same address. */
    public void loadConfig(boolean useCache, LoadConfigCallback callback) {
        String url = Hawk.get("api_url", "");
        if (url.isEmpty()) {
            callback.error("请先设置API地址");
            return;
        }
        // A cache hit only when this address is the one last parsed successfully; any other
        // address downloads again.
        if (useCache && url.equals(loadedUrl)) {
            callback.success();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // The \A pattern matches only at the start of input, so next() returns the whole
                // body as one token; an empty body makes next() throw, which the outer catch
                // reports as a load failure.
                String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                main.post(() -> {
                    try {
                        parseJson(json);
                        loadedUrl = url;
                        callback.success();
                    } catch (JSONException e) {
                        callback.error("配置解析失败: " + e.getMessage());
                    }
                });
            } catch (Exception e) {
                main.post(() -> callback.error("配置加载失败: " + e));
            }
        }).start();
    }

    private void parseJson(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        JSONArray sites = config.getJSONArray("sites");
        // The site stored under "home_api" is the home source, else the first one.
        String homeKey = Hawk.get("home_api", "");
        SourceBean home = null;
        for (int i = 0; i < sites.length(); i++) {
            JSONObject site = sites.getJSONObject(i);
            // The first site is taken as a fallback and a later site with the matching key
            // replaces it: keys a, b with home_api b give b; with home_api empty or unknown they
            // give a.
            if (home == null || site.getString("key").equals(homeKey)) {
                home = new SourceBean(site.getString("key"), site.optString("name"));
            }
        }
        // Reached only for an empty sites array; a missing one has already thrown in getJSONArray.
        if (home == null) {
            throw new JSONException("sites is empty");
        }
        List<ParseBean> parses = new ArrayList<>();
        JSONArray parseArray = config.optJSONArray("parses");
        for (int i = 0; parseArray != null && i < parseArray.length(); i++) {
            JSONObject parse = parseArray.getJSONObject(i);
            parses.add(new ParseBean(parse.optString("name"), parse.optString("url")));
        }
        JSONObject menu = config.optJSONObject("menu");
        HomeMenu menuBean = null;
        if (menu != null) {
            List<MenuData> data = new ArrayList<>();
            JSONArray items = menu.optJSONArray("data");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                data.add(new MenuData(item.optString("name"), item.optString("type"), item.optString("url"),
                        item.optString("desc"), item.optBoolean("toast")));
            }
            menuBean = new HomeMenu(menu.optBoolean("show"), data);
        }
        // Fields change only here, after every lookup has passed, so a config that throws leaves
        // the previous state in place.
        homeSourceBean = home;
        Hawk.put("home_api", home.getKey());
        parseBeanList = parses;
        // Each successful load resets the default to the first parse, replacing a choice made
        // through setDefaultParse.
        defaultParse = parses.isEmpty() ? null : parses.get(0);
        homeMenu = menuBean;
    }

    public SourceBean getHomeSourceBean() {
        return homeSourceBean;
    }

    public List<ParseBean> getParseBeanList() {
        return parseBeanList;
    }

    public ParseBean getDefaultParse() {
        return defaultParse;
    }

    public void setDefaultParse(ParseBean parseBean) {
        defaultParse = parseBean;
    }

    public HomeMenu getHomeMenu() {
        return homeMenu;
    }
}
