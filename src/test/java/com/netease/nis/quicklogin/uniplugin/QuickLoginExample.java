/*
 * Shares BUNDLE_URL, runLifecycle and clickEach with JsonConfigParserTest, whose expected results
 * depend on the exact stages and click pairs these send. Output appears in the order it is
 * produced: any results sent while setUiConfig runs, then the held config, lifecycle stages, login
 * page clicks and, last, custom view clicks.
 */
package com.netease.nis.quicklogin.uniplugin;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.fastjson.JSON;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * The example run: does the JS host's part with the config file named by -Dconfig (the shipped
 * example-config.json when none is named), then plays the SDK's login page and prints every
 * result that JS would receive. Run: mvn -q test -Dtest=QuickLoginExample [-Dconfig=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginExample {
    /**
     * The bundle URL under which the test's asset images, such as logo.png, are found;
     * JsonConfigParserTest shows another URL giving no image.
     */
    static final String BUNDLE_URL = "file:///android_asset/apps/__UNI__ABC/www/index.js";

    @Test
    public void run() throws Exception {
        String file = System.getProperty("config");
        String json;
        // An empty -Dconfig counts as none; if example-config.json is not on the test classpath,
        // getResourceAsStream returns null and the read throws a NullPointerException.
        if (file == null || file.isEmpty()) {
            try (InputStream in = getClass().getResourceAsStream("/example-config.json")) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        }

        QuickLoginModule module = new QuickLoginModule();
        // Set by hand, since the module reads its Context and bundle URL from this field.
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication(), BUNDLE_URL);
        module.setUiConfig(JSON.parseObject(json), new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("JS <- " + data);
            }
        });

        UnifyUiConfig config = QuickLogin.getInstance().getUnifyUiConfig();
        System.out.println("== config the login SDK holds ==");
        for (Map.Entry<String, Object> entry : config.getValues().entrySet()) {
            Object value = entry.getValue();
            // A bitmap is printed by its size, for example "image 48x32" for logo.png, rather than
            // by its toString; other values print as they are.
            if (value instanceof BitmapDrawable) {
                BitmapDrawable image = (BitmapDrawable) value;
                value = "image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight();
            }
            System.out.println(entry.getKey() + " = " + value);
        }
        for (UnifyUiConfig.CustomViewConfig custom : config.getCustomViews()) {
            System.out.println("custom view " + custom.viewId + ": " + custom.view.getClass().getSimpleName()
                    + ", positionType " + custom.positionType);
        }

        System.out.println("== login page lifecycle ==");
        runLifecycle(config.getActivityLifecycleCallbacks());

        System.out.println("== login page clicks ==");
        clickEach(config.getClickEventListener());
        for (UnifyUiConfig.CustomViewConfig custom : config.getCustomViews()) {
            // performClick reaches each view's listener even where the view is not clickable, so
            // every custom view's viewId is printed.
            custom.view.performClick();
        }
    }

    /**
     * Plays each stage of the login page's life, in order, with a Robolectric activity.
     */
    static void runLifecycle(ActivityLifecycleCallbacks lifecycle) {
        // get() gives the activity without driving its lifecycle, so only the calls below send
        // stages.
        Activity page = Robolectric.buildActivity(Activity.class).get();
        lifecycle.onCreate(page);
        lifecycle.onStart(page);
        lifecycle.onResume(page);
        lifecycle.onPause(page);
        lifecycle.onStop(page);
        lifecycle.onDestroy(page);
    }

    /**
     * Sends each click the login page knows: privacy; checkbox unchecked and checked; back; login
     * unchecked and checked.
     */
    static void clickEach(ClickEventListener clicks) {
        // JsonConfigParserTest expects exactly these six pairs in this order, each giving one
        // result.
        clicks.onClick(1, 0);
        clicks.onClick(2, 0);
        clicks.onClick(2, 1);
        clicks.onClick(3, 0);
        clicks.onClick(4, 0);
        clicks.onClick(4, 1);
    }
}
