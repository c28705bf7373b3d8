/*
 * Checks how a JSON layout config becomes the login SDK's UI config, going through the same entry
 * point the JS host uses. It covers values renamed to the SDK's names, images looked up by file
 * name for the bundle URL, widgets turned into positioned custom views, and click and lifecycle
 * events sent back to JS as small JSON objects. Each test builds a fresh module, which hands its
 * config to the QuickLogin singleton, and then reads that singleton back, so only the latest call
 * counts. Results collected through the JS callback are checked for both count and order.
 */
package com.netease.nis.quicklogin.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each test goes through QuickLoginModule.setUiConfig as the JS host calls it, and reads what the
 * login SDK was handed. hdpi gives a density of 1.5, so dp and px differ.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class JsonConfigParserTest {
    /**
     * Collects each object the module sends to JS, in call order; JUnit makes a new test instance
     * for each test method, so the list starts empty in every test.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Sets the page instance the module reads its Context and bundle URL from, then calls
     * setUiConfig; the singleton read afterwards holds whatever the latest setUiConfig handed it.
     */
    private UnifyUiConfig setUiConfig(String json, String bundleUrl) {
        QuickLoginModule module = new QuickLoginModule();
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication(), bundleUrl);
        module.setUiConfig(JSON.parseObject(json), new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                results.add(data);
            }
        });
        return QuickLogin.getInstance().getUnifyUiConfig();
    }

    /**
     * Uses the bundle URL under which the test's asset images are found, the same one the example
     * run uses.
     */
    private UnifyUiConfig setUiConfig(String json) {
        return setUiConfig(json, QuickLoginExample.BUNDLE_URL);
    }

    /**
     * Fails on a missing or extra result as well as a wrong one; each expected string is parsed
     * into a fastjson JSONObject, whose equality compares entries, so a Boolean false does not
     * match the number 0.
     */
    private void assertResults(String... expected) {
        assertEquals(expected.length, results.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(JSON.parseObject(expected[i]), results.get(i));
        }
    }

    @Test
    public void layoutConfigReachesTheSdk() {
        UnifyUiConfig config = setUiConfig("{'sloganSize': 12, 'isHideLogo': true, 'navTitle': '登录',"
                + " 'isDialogMode': true, 'dialogWidth': 300, 'dialogHeight': 400, 'dialogX': 10, 'dialogY': 20,"
                + " 'isBottomDialog': true}");
        Map<String, Object> values = config.getValues();
        // Sizes and positions pass through unconverted: dialogWidth 300 stays 300, not the 450 px
        // that density 1.5 would give; flags named with "is" arrive under the SDK's own names,
        // such as isHideLogo as hideLogo.
        assertEquals(12, values.get("sloganSize"));
        assertEquals(true, values.get("hideLogo"));
        assertEquals("登录", values.get("navigationTitle"));
        assertEquals(true, values.get("dialogMode"));
        assertEquals(300, values.get("dialogWidth"));
        assertEquals(400, values.get("dialogHeight"));
        assertEquals(10, values.get("dialogX"));
        assertEquals(20, values.get("dialogY"));
        assertEquals(true, values.get("bottomDialog"));
        // A text the config leaves out is "", and so are both parts of the background video.
        assertEquals("", values.get("loginBtnText"));
        assertEquals("", values.get("backgroundVideo"));
        assertEquals("", values.get("backgroundVideoImage"));
        assertTrue(config.getCustomViews().isEmpty());
    }

    @Test
    public void bundleImagesAreReadFromAssets() {
        Map<String, Object> values = setUiConfig("{'logoIconName': 'logo.png', 'navBackIcon': 'back.png',"
                + " 'backgroundImage': 'missing.png', 'sloganSize': 12}").getValues();
        // The asserted 48x32 and width 24 are the pixel sizes of the test's asset images, so a
        // lookup that opens the wrong file fails here.
        BitmapDrawable logo = (BitmapDrawable) values.get("logoIconDrawable");
        assertEquals(48, logo.getBitmap().getWidth());
        assertEquals(32, logo.getBitmap().getHeight());
        assertEquals(24, ((BitmapDrawable) values.get("navigationIconDrawable")).getBitmap().getWidth());
        // A file that isn't found gives no drawable, and the values after it are still set, as
        // sloganSize 12 shows.
        assertNull(values.get("backgroundImageDrawable"));
        assertEquals(12, values.get("sloganSize"));

        // The same file name under this other bundle URL gives no logo, so the image lookup
        // depends on the URL, while the other values still apply.
        values = setUiConfig("{'logoIconName': 'logo.png', 'sloganSize': 13}", "file:///android_asset/www/index.js")
                .getValues();
        assertNull(values.get("logoIconDrawable"));
        assertEquals(13, values.get("sloganSize"));
    }

    @Test
    public void widgetsBecomeCustomViews() {
        List<UnifyUiConfig.CustomViewConfig> views = setUiConfig("{'widgets': ["
                + "{'viewId': 'other', 'type': 'Button', 'text': '其他方式', 'left': 20, 'top': 30, 'width': 100,"
                + " 'height': 40, 'font': 14, 'textColor': '#FF0000', 'backgroundColor': '#00FF00', 'positionType': 0},"
                + "{'viewId': 'switch', 'type': 'Switch'},"
                + "{'viewId': 'icon', 'type': 'imageview', 'right': 10, 'bottom': 15, 'width': 30, 'height': 30,"
                + " 'backgroundImgPath': 'logo.png', 'positionType': 2},"
                + "{'viewId': 'tip', 'type': 'TextView', 'text': '提示', 'textColor': 'redd', 'backgroundColor': '#12'}]}")
                .getCustomViews();
        // An unknown type is skipped, and a colour that can't be parsed leaves the view's own.
        assertEquals(3, views.size());
        // With the Switch dropped, the list holds the Button, the ImageView and the TextView at
        // indexes 0, 1 and 2, in the order of the widgets array; the lowercase 'imageview' still
        // becomes an ImageView.
        TextView tip = (TextView) views.get(2).view;
        assertEquals("提示", tip.getText().toString());
        assertEquals(new TextView(tip.getContext()).getCurrentTextColor(), tip.getCurrentTextColor());
        assertNull(tip.getBackground());

        // Sizes and margins are dp turned into px at density 1.5: width 100 gives 150, height 40
        // gives 60, left 20 gives 30 and top 30 gives 45, and font 14 gives a text size of 21 px.
        Button button = (Button) views.get(0).view;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        assertEquals("other", views.get(0).viewId);
        assertEquals(0, views.get(0).positionType);
        assertEquals("other", button.getTag());
        assertEquals("其他方式", button.getText().toString());
        assertEquals(Color.RED, button.getCurrentTextColor());
        assertEquals(21f, button.getTextSize(), 0.01f);
        assertEquals(Color.GREEN, ((ColorDrawable) button.getBackground()).getColor());
        // The button is not clickable, yet performClick below still reaches its listener, because
        // performClick calls the listener without checking clickability.
        assertFalse(button.isClickable());
        assertEquals(150, params.width);
        assertEquals(60, params.height);
        assertEquals(30, params.leftMargin);
        assertEquals(45, params.topMargin);
        // Placed by left and top, the button is aligned to the parent's left edge only.
        assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        ImageView icon = (ImageView) views.get(1).view;
        params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // positionType 2 in the JSON comes out as 1, while the button's 0 stays 0.
        assertEquals(1, views.get(1).positionType);
        assertEquals(48, ((BitmapDrawable) icon.getBackground()).getBitmap().getWidth());
        // right 10 and bottom 15 become 15 and 23 px, since 15 x 1.5 = 22.5 rounds up.
        assertEquals(15, params.rightMargin);
        assertEquals(23, params.bottomMargin);
        assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);

        icon.performClick();
        button.performClick();
        // Each click sends the view's viewId to JS, in click order rather than in list order.
        assertResults("{'viewId': 'icon'}", "{'viewId': 'other'}");
    }

    @Test
    public void loginPageClicksReachJs() {
        // Even an empty config gives a click listener that reports to JS.
        ClickEventListener clicks = setUiConfig("{}").getClickEventListener();
        QuickLoginExample.clickEach(clicks);
        // These three send nothing (checkbox value 5, login value -1 and event type 5), so exactly
        // the six results of clickEach arrive.
        clicks.onClick(2, 5);
        clicks.onClick(4, -1);
        clicks.onClick(5, 0);
        // Types 1 to 4 map to privacy, checkbox, leftBackButton and loginButton; for checkbox and
        // login, clickValue 1 is sent as true and 0 as false.
        assertResults("{'clickViewType': 'privacy'}",
                "{'clickViewType': 'checkbox', 'isCheckboxChecked': false}",
                "{'clickViewType': 'checkbox', 'isCheckboxChecked': true}",
                "{'clickViewType': 'leftBackButton'}",
                "{'clickViewType': 'loginButton', 'isCheckboxChecked': false}",
                "{'clickViewType': 'loginButton', 'isCheckboxChecked': true}");
    }

    @Test
    public void lifecycleStagesReachJs() {
        // Each of the six stages sends its own name to JS, in the order it was called.
        QuickLoginExample.runLifecycle(setUiConfig("{}").getActivityLifecycleCallbacks());
        assertResults("{'lifecycle': 'onCreate'}", "{'lifecycle': 'onStart'}",
                "{'lifecycle': 'onResume'}", "{'lifecycle': 'onPause'}", "{'lifecycle': 'onStop'}",
                "{'lifecycle': 'onDestroy'}");
    }

    @Test
    public void dip2pxRoundsToTheNearestPixel() {
        // At density 1.5 with rounding to the nearest pixel, 25 gives 37.5 and becomes 38, 2.9
        // gives 4.35 and becomes 4, and 0 stays 0.
        assertEquals(38, JsonConfigParser.dip2px(RuntimeEnvironment.getApplication(), 25));
        assertEquals(4, JsonConfigParser.dip2px(RuntimeEnvironment.getApplication(), 2.9f));
        assertEquals(0, JsonConfigParser.dip2px(RuntimeEnvironment.getApplication(), 0));
    }
}
