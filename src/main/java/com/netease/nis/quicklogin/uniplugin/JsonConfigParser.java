/*
 * Builds a UnifyUiConfig for the login screen from a JSON object sent by the script side, and
 * routes that screen's events back through a JSCallback. getUiConfig first runs parser, which
 * copies each known key into a matching field. buildUiConfig then passes those fields to a
 * UnifyUiConfig.Builder, and getDrawable loads each named image from the app's assets. The builder
 * also gets a click listener and a lifecycle listener that both report to the same JSCallback, and
 * setCustomView adds the extra views listed under "widgets". The fields are state shared by parser
 * and buildUiConfig, so parser must run before buildUiConfig, which getUiConfig does.
 */
package com.netease.nis.quicklogin.uniplugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.taobao.weex.bridge.JSCallback;

import java.io.InputStream;

/**
 * Holds one parsed configuration at a time: each getUiConfig call reassigns every field from the
 * new JSON, so values never carry over between calls. Only bundleUrl stays fixed after
 * construction, and it decides where image files are looked up.
 */
public class JsonConfigParser {
    /**
     * Colour fields in this class are plain ints taken straight from JSON numbers and handed to
     * the builder unchanged. Only the widget colours in ViewParams are strings that go through
     * Color.parseColor.
     */
    private int statusBarColor;
    private boolean isStatusBarDarkColor = false;
    private int navBackIconWidth = 25;
    private int navBackIconHeight = 25;
    private boolean isHideBackIcon = false;

    /**
     * Image fields such as this one, logoIconName, loginBtnBackgroundRes, the checkbox images,
     * backgroundImage, backgroundGif and protocolNavBackIcon are file names relative to the
     * bundle's www folder. getDrawable turns each into a drawable, which is null when the file
     * cannot be opened.
     */
    private String navBackIcon;
    private int navBackgroundColor;
    private int navHeight;
    private String navTitle;
    private int navTitleSize;
    private boolean isNavTitleBold;
    private int navTitleColor;
    private boolean isHideNav = false;

    private String logoIconName;
    private int logoWidth;
    private int logoHeight;
    private int logoTopYOffset;
    private int logoBottomYOffset;
    private int logoXOffset;
    private boolean isHideLogo = false;

    private int maskNumberColor;
    private int maskNumberSize;
    /**
     * The Size and DpSize pairs for the mask number, slogan, login button text, privacy text and
     * protocol page title are both read and both forwarded to the builder unchanged.
     */
    private int maskNumberDpSize;
    private int maskNumberTopYOffset;
    private int maskNumberBottomYOffset;
    private int maskNumberXOffset;

    /**
     * Initial values on fields such as this one last only until parser runs. parser assigns every
     * field, and a missing key reads as 0, false or null, so with no "sloganSize" key this becomes
     * 0 rather than 10.
     */
    private int sloganSize = 10;
    private int sloganColor = Color.BLUE;
    private int sloganDpSize;
    private int sloganTopYOffset;
    private int sloganBottomYOffset;
    private int sloganXOffset;

    private String loginBtnText = "本机号码一键登录";
    private int loginBtnTextSize = 15;
    private int loginBtnTextColor = Color.WHITE;
    private int loginBtnTextDpSize;
    private int loginBtnWidth;
    private int loginBtnHeight;
    private String loginBtnBackgroundRes;
    private int loginBtnTopYOffset;
    private int loginBtnBottomYOffset;
    private int loginBtnXOffset;

    private int privacyTextColor = Color.BLACK;
    private int privacyProtocolColor = Color.GRAY;
    private int privacySize;
    private int privacyDpSize;
    private int privacyTopYOffset;
    private int privacyBottomYOffset;
    private int privacyXOffset;
    private int privacyMarginRight;
    /**
     * With no "privacyState" key in the JSON, parser sets this to false, because getBooleanValue
     * reads a missing key as false.
     */
    private boolean privacyState = true;
    private boolean isHidePrivacySmh = false;
    private boolean isHidePrivacyCheckBox = false;
    private boolean isPrivacyTextGravityCenter = false;
    private int checkBoxGravity;
    /**
     * These default names are replaced by parser, and with the key absent they become null.
     * getDrawable then builds the path "…www/null", fails to open it and returns a null drawable.
     */
    private String checkedImageName = "yd_checkbox_checked";
    private String unCheckedImageName = "yd_checkbox_unchecked";
    private String privacyTextStart = "登录即同意";
    private String protocolText;
    private String protocolLink;
    private String protocol2Text;
    private String protocol2Link;
    private String privacyTextEnd = "且授权使用本机号码登录";

    private String protocolNavTitle;
    private String protocolNavBackIcon;
    private int protocolNavHeight;
    private int protocolNavTitleSize;
    private int protocolNavTitleDpSize;
    private int protocolNavBackIconWidth = 25;
    private int protocolNavBackIconHeight = 25;
    private int protocolNavColor;

    private String backgroundImage;
    private String backgroundGif;
    private String backgroundVideo;
    private String backgroundVideoImage;

    /**
     * The dialog fields are passed together in one setDialogMode call, along with isDialogMode and
     * isBottomDialog.
     */
    private boolean isLandscape;
    private boolean isDialogMode;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogX;
    private int dialogY;
    private boolean isBottomDialog;

    /**
     * The raw "widgets" array, which setCustomView reads after parser has run. It is null when the
     * key is absent, and setCustomView then adds nothing.
     */
    private JSONArray fastJsonWidget;
    /**
     * Must contain both "apps/" and "www/" for getDrawable to derive an asset path. Otherwise
     * every image lookup fails and yields null.
     */
    private String bundleUrl;
    /**
     * Set to the context passed to the latest getUiConfig call.
     */
    private Context context;

    /**
     * Keeps the bundle location so that image names in the config can later be resolved against
     * the bundle's www folder.
     */
    public JsonConfigParser(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    /**
     * Copies every supported key of config into its field, using getIntValue, getBooleanValue and
     * getString, which read a missing key as 0, false and null. Nothing is validated or
     * range-checked here, so a negative size or offset reaches the builder as it is.
     */
    void parser(JSONObject config) {
        statusBarColor = config.getIntValue("statusBarColor");
        isHideBackIcon = config.getBooleanValue("isHideBackIcon");
        navHeight = config.getIntValue("navHeight");
        isStatusBarDarkColor = config.getBooleanValue("isStatusBarDarkColor");
        navBackIcon = config.getString("navBackIcon");
        navBackIconWidth = config.getIntValue("navBackIconWidth");
        navBackIconHeight = config.getIntValue("navBackIconHeight");
        navBackgroundColor = config.getIntValue("navBackgroundColor");
        navTitle = config.getString("navTitle");
        navTitleSize = config.getIntValue("navTitleSize");
        isNavTitleBold = config.getBooleanValue("isNavTitleBold");
        navTitleColor = config.getIntValue("navTitleColor");
        isHideNav = config.getBooleanValue("isHideNav");
        logoIconName = config.getString("logoIconName");
        logoWidth = config.getIntValue("logoWidth");
        logoHeight = config.getIntValue("logoHeight");
        logoTopYOffset = config.getIntValue("logoTopYOffset");
        logoBottomYOffset = config.getIntValue("logoBottomYOffset");
        logoXOffset = config.getIntValue("logoXOffset");
        isHideLogo = config.getBooleanValue("isHideLogo");
        maskNumberColor = config.getIntValue("maskNumberColor");
        maskNumberSize = config.getIntValue("maskNumberSize");
        maskNumberDpSize = config.getIntValue("maskNumberDpSize");
        maskNumberTopYOffset = config.getIntValue("maskNumberTopYOffset");
        maskNumberBottomYOffset = config.getIntValue("maskNumberBottomYOffset");
        maskNumberXOffset = config.getIntValue("maskNumberXOffset");
        sloganSize = config.getIntValue("sloganSize");
        sloganDpSize = config.getIntValue("sloganDpSize");
        sloganColor = config.getIntValue("sloganColor");
        sloganTopYOffset = config.getIntValue("sloganTopYOffset");
        sloganBottomYOffset = config.getIntValue("sloganBottomYOffset");
        sloganXOffset = config.getIntValue("sloganXOffset");
        loginBtnText = config.getString("loginBtnText");
        loginBtnTextSize = config.getIntValue("loginBtnTextSize");
        loginBtnTextDpSize = config.getIntValue("loginBtnTextDpSize");
        loginBtnTextColor = config.getIntValue("loginBtnTextColor");
        loginBtnWidth = config.getIntValue("loginBtnWidth");
        loginBtnHeight = config.getIntValue("loginBtnHeight");
        loginBtnBackgroundRes = config.getString("loginBtnBackgroundRes");
        loginBtnTopYOffset = config.getIntValue("loginBtnTopYOffset");
        loginBtnBottomYOffset = config.getIntValue("loginBtnBottomYOffset");
        loginBtnXOffset = config.getIntValue("loginBtnXOffset");
        privacyTextColor = config.getIntValue("privacyTextColor");
        privacyProtocolColor = config.getIntValue("privacyProtocolColor");
        privacySize = config.getIntValue("privacySize");
        privacyDpSize = config.getIntValue("privacyDpSize");
        privacyTopYOffset = config.getIntValue("privacyTopYOffset");
        privacyBottomYOffset = config.getIntValue("privacyBottomYOffset");
        privacyXOffset = config.getIntValue("privacyXOffset");
        privacyMarginRight = config.getIntValue("privacyMarginRight");
        privacyState = config.getBooleanValue("privacyState");
        isHidePrivacySmh = config.getBooleanValue("isHidePrivacySmh");
        isHidePrivacyCheckBox = config.getBooleanValue("isHidePrivacyCheckBox");
        isPrivacyTextGravityCenter = config.getBooleanValue("isPrivacyTextGravityCenter");
        checkBoxGravity = config.getIntValue("checkBoxGravity");
        checkedImageName = config.getString("checkedImageName");
        unCheckedImageName = config.getString("unCheckedImageName");
        privacyTextStart = config.getString("privacyTextStart");
        protocolText = config.getString("protocolText");
        protocolLink = config.getString("protocolLink");
        protocol2Text = config.getString("protocol2Text");
        protocol2Link = config.getString("protocol2Link");
        privacyTextEnd = config.getString("privacyTextEnd");
        protocolNavTitle = config.getString("protocolNavTitle");
        protocolNavBackIcon = config.getString("protocolNavBackIcon");
        protocolNavHeight = config.getIntValue("protocolNavHeight");
        protocolNavTitleSize = config.getIntValue("protocolNavTitleSize");
        protocolNavTitleDpSize = config.getIntValue("protocolNavTitleDpSize");
        protocolNavBackIconWidth = config.getIntValue("protocolNavBackIconWidth");
        protocolNavBackIconHeight = config.getIntValue("protocolNavBackIconHeight");
        protocolNavColor = config.getIntValue("protocolNavColor");
        backgroundImage = config.getString("backgroundImage");
        backgroundGif = config.getString("backgroundGif");
        backgroundVideo = config.getString("backgroundVideo");
        backgroundVideoImage = config.getString("backgroundVideoImage");
        isLandscape = config.getBooleanValue("isLandscape");
        isDialogMode = config.getBooleanValue("isDialogMode");
        dialogWidth = config.getIntValue("dialogWidth");
        dialogHeight = config.getIntValue("dialogHeight");
        dialogX = config.getIntValue("dialogX");
        dialogY = config.getIntValue("dialogY");
        isBottomDialog = config.getBooleanValue("isBottomDialog");

        // getJSONArray returns null when "widgets" is missing. That null is kept and checked later
        // in setCustomView.
        fastJsonWidget = config.getJSONArray("widgets");
        Log.d("QuickLogin", "json config parser finished");
    }

    /**
     * Entry point that runs the two phases in the order they need. parser fills the fields, and
     * buildUiConfig then reads them, so calling buildUiConfig alone would use whatever values the
     * previous call left behind.
     */
    public UnifyUiConfig getUiConfig(Context mcontext, JSONObject config, final JSCallback jsCallback) {
        context = mcontext;
        parser(config);
        return buildUiConfig(mcontext, jsCallback);
    }

    /**
     * Maps the parsed fields to the builder, attaches the event listeners, adds the custom widgets
     * and builds the config for mcontext. Every event and lifecycle callback goes to the same
     * jsCallback.
     */
    private UnifyUiConfig buildUiConfig(Context mcontext, final JSCallback jsCallback) {
        // Null strings are replaced with "" before they reach the builder, while drawables from
        // getDrawable may be null when the file is missing. setBackgroundVideo takes the video and
        // its preview image together as one call.
        UnifyUiConfig.Builder uiConfigBuilder = new UnifyUiConfig.Builder()
                .setStatusBarColor(statusBarColor)
                .setStatusBarDarkColor(isStatusBarDarkColor)
                .setNavigationIconDrawable(getDrawable(navBackIcon, mcontext))
                .setNavigationBackIconWidth(navBackIconWidth)
                .setNavigationBackIconHeight(navBackIconHeight)
                .setHideNavigationBackIcon(isHideBackIcon)
                .setNavigationHeight(navHeight)
                .setNavigationBackgroundColor(navBackgroundColor)
                .setNavigationTitle(navTitle == null ? "" : navTitle)
                .setNavTitleSize(navTitleSize)
                .setNavTitleBold(isNavTitleBold)
                .setNavigationTitleColor(navTitleColor)
                .setHideNavigation(isHideNav)
                .setLogoIconDrawable(getDrawable(logoIconName, mcontext))
                .setLogoWidth(logoWidth)
                .setLogoHeight(logoHeight)
                .setLogoTopYOffset(logoTopYOffset)
                .setLogoBottomYOffset(logoBottomYOffset)
                .setLogoXOffset(logoXOffset)
                .setHideLogo(isHideLogo)
                .setMaskNumberSize(maskNumberSize)
                .setMaskNumberDpSize(maskNumberDpSize)
                .setMaskNumberColor(maskNumberColor)
                .setMaskNumberXOffset(maskNumberXOffset)
                .setMaskNumberTopYOffset(maskNumberTopYOffset)
                .setMaskNumberBottomYOffset(maskNumberBottomYOffset)
                .setSloganSize(sloganSize)
                .setSloganDpSize(sloganDpSize)
                .setSloganColor(sloganColor)
                .setSloganTopYOffset(sloganTopYOffset)
                .setSloganXOffset(sloganXOffset)
                .setSloganBottomYOffset(sloganBottomYOffset)
                .setLoginBtnText(loginBtnText == null ? "" : loginBtnText)
                .setLoginBtnBackgroundDrawable(getDrawable(loginBtnBackgroundRes, mcontext))
                .setLoginBtnTextColor(loginBtnTextColor)
                .setLoginBtnTextSize(loginBtnTextSize)
                .setLoginBtnTextDpSize(loginBtnTextDpSize)
                .setLoginBtnHeight(loginBtnHeight)
                .setLoginBtnWidth(loginBtnWidth)
                .setLoginBtnTopYOffset(loginBtnTopYOffset)
                .setLoginBtnBottomYOffset(loginBtnBottomYOffset)
                .setLoginBtnXOffset(loginBtnXOffset)
                .setPrivacyTextColor(privacyTextColor)
                .setPrivacyProtocolColor(privacyProtocolColor)
                .setPrivacySize(privacySize)
                .setPrivacyDpSize(privacyDpSize)
                .setPrivacyTopYOffset(privacyTopYOffset)
                .setPrivacyBottomYOffset(privacyBottomYOffset)
                .setPrivacyXOffset(privacyXOffset)
                .setPrivacyMarginRight(privacyMarginRight)
                .setPrivacyState(privacyState)
                .setHidePrivacySmh(isHidePrivacySmh)
                .setHidePrivacyCheckBox(isHidePrivacyCheckBox)
                .setPrivacyTextGravityCenter(isPrivacyTextGravityCenter)
                .setCheckBoxGravity(checkBoxGravity)
                .setCheckedImageDrawable(getDrawable(checkedImageName, mcontext))
                .setUnCheckedImageDrawable(getDrawable(unCheckedImageName, mcontext))
                .setPrivacyTextStart(privacyTextStart == null ? "" : privacyTextStart)
                .setProtocolText(protocolText == null ? "" : protocolText)
                .setProtocolLink(protocolLink == null ? "" : protocolLink)
                .setProtocol2Text(protocol2Text == null ? "" : protocol2Text)
                .setProtocol2Link(protocol2Link == null ? "" : protocol2Link)
                .setPrivacyTextEnd(privacyTextEnd == null ? "" : privacyTextEnd)
                .setBackgroundImageDrawable(getDrawable(backgroundImage, mcontext))
                .setBackgroundVideo(backgroundVideo == null ? "" : backgroundVideo, backgroundVideoImage == null ? "" : backgroundVideoImage)
                .setBackgroundGifDrawable(getDrawable(backgroundGif, mcontext))
                .setProtocolPageNavTitle(protocolNavTitle == null ? "" : protocolNavTitle)
                .setProtocolPageNavBackIconDrawable(getDrawable(protocolNavBackIcon, mcontext))
                .setProtocolPageNavColor(protocolNavColor)
                .setProtocolPageNavHeight(protocolNavHeight)
                .setProtocolPageNavTitleSize(protocolNavTitleSize)
                .setProtocolPageNavTitleDpSize(protocolNavTitleDpSize)
                .setProtocolPageNavBackIconWidth(protocolNavBackIconWidth)
                .setProtocolPageNavBackIconHeight(protocolNavBackIconHeight)
                .setLandscape(isLandscape)
                .setDialogMode(isDialogMode, dialogWidth, dialogHeight, dialogX, dialogY, isBottomDialog)
                .setClickEventListener(new ClickEventListener() {

                    // Translates the builder's numeric event codes into JSON for the script side:
                    // 1 is the privacy link, 2 is the checkbox, 3 is the top-left back button and
                    // 4 is the login button. For 2 and 4, clickValue 0 means unchecked and 1 means
                    // checked. Any other code or value sends nothing.
                    @Override
                    public void onClick(int eventType, int clickValue) {
                        // invokeAndKeepAlive keeps the callback usable after it fires, so the same
                        // jsCallback can report many clicks and lifecycle events over the screen's
                        // life.
                        if (eventType == 1) {
                            Log.d("QuickLogin", "点击了隐私协议");
                            JSONObject result = new JSONObject();
                            result.put("clickViewType", "privacy");
                            jsCallback.invokeAndKeepAlive(result);
                        } else if (eventType == 2) {
                            // Only clickValue 0 and 1 are handled. For example, eventType 2 with
                            // clickValue 1 sends
                            // {"clickViewType":"checkbox","isCheckboxChecked":true}.
                            if (clickValue == 0) {
                                Log.d("QuickLogin", "点击了复选框,且复选框未勾选");
                                JSONObject result = new JSONObject();
                                result.put("clickViewType", "checkbox");
                                result.put("isCheckboxChecked", false);
                                jsCallback.invokeAndKeepAlive(result);
                            } else if (clickValue == 1) {
                                Log.d("QuickLogin", "点击了复选框,且复选框已勾选");
                                JSONObject result = new JSONObject();
                                result.put("clickViewType", "checkbox");
                                result.put("isCheckboxChecked", true);
                                jsCallback.invokeAndKeepAlive(result);
                            }
                        } else if (eventType == 4) {
                            // Same checkbox state as for eventType 2, reported with clickViewType
                            // "loginButton", so the script side can tell whether login was pressed
                            // with the box ticked.
                            if (clickValue == 0) {
                                Log.d("QuickLogin", "点击了登录按钮,且复选框未勾选");
                                JSONObject result = new JSONObject();
                                result.put("clickViewType", "loginButton");
                                result.put("isCheckboxChecked", false);
                                jsCallback.invokeAndKeepAlive(result);
                            } else if (clickValue == 1) {
                                Log.d("QuickLogin", "点击了登录按钮,且复选框已勾选");
                                JSONObject result = new JSONObject();
                                result.put("clickViewType", "loginButton");
                                result.put("isCheckboxChecked", true);
                                jsCallback.invokeAndKeepAlive(result);
                            }
                        } else if (eventType == 3) {
                            // The back button event has no clickValue to report and carries only
                            // the view type.
                            Log.d("QuickLogin", "点击了左上角返回");
                            JSONObject result = new JSONObject();
                            result.put("clickViewType", "leftBackButton");
                            jsCallback.invokeAndKeepAlive(result);
                        }
                    }
                })
                .setActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                    // Each lifecycle callback logs the activity's class name and sends
                    // {"lifecycle": name} through jsCallback. The message does not say which
                    // activity it came from.
                    @Override
                    public void onCreate(Activity activity) {
                        Log.d("QuickLogin", "lifecycle onCreate回调------>" + activity.getLocalClassName());
                        JSONObject result = new JSONObject();
                        result.put("lifecycle", "onCreate");
                        jsCallback.invokeAndKeepAlive(result);
                    }

                    @Override
                    public void onResume(Activity activity) {
                        Log.d("QuickLogin", "lifecycle onResume回调------>" + activity.getLocalClassName());
                        JSONObject result = new JSONObject();
                        result.put("lifecycle", "onResume");
                        jsCallback.invokeAndKeepAlive(result);
                    }

                    @Override
                    public void onStart(Activity activity) {
                        Log.d("QuickLogin", "lifecycle onStart回调------>" + activity.getLocalClassName());
                        JSONObject result = new JSONObject();
                        result.put("lifecycle", "onStart");
                        jsCallback.invokeAndKeepAlive(result);
                    }

                    @Override
                    public void onPause(Activity activity) {
                        Log.d("QuickLogin", "lifecycle onPause回调------>" + activity.getLocalClassName());
                        JSONObject result = new JSONObject();
                        result.put("lifecycle", "onPause");
                        jsCallback.invokeAndKeepAlive(result);
                    }

                    @Override
                    public void onStop(Activity activity) {
                        Log.d("QuickLogin", "lifecycle onStop回调------>" + activity.getLocalClassName());
                        JSONObject result = new JSONObject();
                        result.put("lifecycle", "onStop");
                        jsCallback.invokeAndKeepAlive(result);
                    }

                    @Override
                    public void onDestroy(Activity activity) {
                        Log.d("QuickLogin", "lifecycle onDestroy回调------>" + activity.getLocalClassName());
                        JSONObject result = new JSONObject();
                        result.put("lifecycle", "onDestroy");
                        jsCallback.invokeAndKeepAlive(result);
                    }
                });
        // Custom widgets are added after every other setting but before build, because build turns
        // the builder's collected state into the final config.
        setCustomView(mcontext, uiConfigBuilder, fastJsonWidget, jsCallback);
        // The listeners built above keep a reference to jsCallback for as long as the returned
        // config is in use.
        return uiConfigBuilder.build(mcontext);
    }


    /**
     * 添加自定义view
     */
    private void setCustomView(final Context mcontext, UnifyUiConfig.Builder uiConfigBuilder, JSONArray fastJsonWidget,
                               final JSCallback jsCallback) {
        // A missing "widgets" key leaves the screen with only the built-in views.
        if (fastJsonWidget == null) {
            return;
        }
        // Each entry becomes one view. Entries are processed in array order and added to the
        // builder in that order.
        for (int i = 0; i < fastJsonWidget.size(); i++) {
            JSONObject jsonObject = fastJsonWidget.getJSONObject(i);
            ViewParams viewParams = new ViewParams();
            // viewId is also set as the view's tag below, and that tag is what the click handler
            // sends back. Two widgets with the same viewId cannot be told apart on click.
            viewParams.viewId = jsonObject.getString("viewId");
            viewParams.type = jsonObject.getString("type");
            // Type matching ignores case. An unknown or missing type has no view to build, so that
            // widget is skipped and the rest of the config still applies.
            if ("Button".equalsIgnoreCase(viewParams.type)) {
                viewParams.view = new Button(mcontext);
            } else if ("TextView".equalsIgnoreCase(viewParams.type)) {
                viewParams.view = new TextView(mcontext);
            } else if ("ImageView".equalsIgnoreCase(viewParams.type)) {
                viewParams.view = new ImageView(mcontext);
            } else {
                continue;
            }
            // Numeric keys read as 0 when missing, and 0 in a side field means that side is not
            // set. So a widget with no position keys sits at the parent's top-left corner.
            viewParams.text = jsonObject.getString("text");
            viewParams.left = jsonObject.getIntValue("left");
            viewParams.top = jsonObject.getIntValue("top");
            viewParams.right = jsonObject.getIntValue("right");
            viewParams.bottom = jsonObject.getIntValue("bottom");
            viewParams.width = jsonObject.getIntValue("width");
            viewParams.height = jsonObject.getIntValue("height");
            viewParams.font = jsonObject.getIntValue("font");
            viewParams.textColor = jsonObject.getString("textColor");
            viewParams.clickable = jsonObject.getBooleanValue("clickable");
            viewParams.backgroundColor = jsonObject.getString("backgroundColor");
            // Only zero and non-zero matter here: when the view is added, 0 is passed through and
            // any other value becomes 1.
            viewParams.positionType = jsonObject.getIntValue("positionType");
            viewParams.backgroundImgPath = jsonObject.getString("backgroundImgPath");
            // width and height are in dp and converted to pixels. A missing width or height reads
            // as 0 and gives a zero-sized view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    dip2px(mcontext, viewParams.width),
                    dip2px(mcontext, viewParams.height));
            // A left offset pins the view to the parent's left edge with a margin. For example,
            // left 16 on a density-2 screen gives leftMargin 32 px.
            if (viewParams.left != 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 15);
                layoutParams.leftMargin = dip2px(mcontext, viewParams.left);
            }
            // No alignment rule is added for top, because a RelativeLayout child starts at the
            // parent's top by default and only needs the margin.
            if (viewParams.top != 0) {
                layoutParams.topMargin = dip2px(mcontext, viewParams.top);
            }
            // If both left and right are set, the view gets both parent-edge rules, and the two
            // margins apply together.
            if (viewParams.right != 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 15);
                layoutParams.rightMargin = dip2px(mcontext, viewParams.right);
            }
            // bottom pins the view to the parent's bottom edge. Combined with top, both the top
            // and bottom margins are set.
            if (viewParams.bottom != 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 15);
                layoutParams.bottomMargin = dip2px(mcontext, viewParams.bottom);
            }
            viewParams.view.setLayoutParams(layoutParams);
            viewParams.view.setTag(viewParams.viewId);
            // Button is a subclass of TextView, so this branch applies to Button and TextView
            // widgets and skips ImageView. Text is set even when the "text" key is missing, in
            // which case it is null.
            if (viewParams.view instanceof TextView || viewParams.view instanceof Button) {
                ((TextView) viewParams.view).setText(viewParams.text);
                // font is a text size passed to setTextSize, whose one-argument form takes sp. A
                // value of 0 keeps the view's default size.
                if (viewParams.font != 0) {
                    ((TextView) viewParams.view).setTextSize(viewParams.font);
                }
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as anything other than "#RRGGBB" or "#AARRGGBB" or a known colour name, and
                // that colour is then skipped.
                if (!TextUtils.isEmpty(viewParams.textColor)) {
                    try {
                        ((TextView) viewParams.view).setTextColor(Color.parseColor(viewParams.textColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A missing "clickable" key reads as false, which overrides the ViewParams default of
            // true, so such a view is made non-clickable. Only an explicit true leaves the view's
            // own default clickability in place.
            if (!viewParams.clickable) {
                viewParams.view.setClickable(false);
            }
            // Same parsing rule as the text colour: a string parseColor rejects is logged and
            // leaves the default background.
            if (!TextUtils.isEmpty(viewParams.backgroundColor)) {
                try {
                    viewParams.view.setBackgroundColor(Color.parseColor(viewParams.backgroundColor));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Set after the background colour, so when a widget gives both, the image replaces the
            // colour. A file that cannot be opened sets a null background, which clears that
            // colour too.
            if (!TextUtils.isEmpty(viewParams.backgroundImgPath)) {
                viewParams.view.setBackground(getDrawable(viewParams.backgroundImgPath, mcontext));
            }
            // Hands the view to the builder along with its id and a position flag of 0 or 1. For
            // example, positionType 2 is passed as 1.
            uiConfigBuilder.addCustomView(viewParams.view, viewParams.viewId,
                    viewParams.positionType == 0 ? 0 : 1,
                    new LoginUiHelper.CustomViewListener() {
                        @Override
                        public void onClick(Context context, View view) {
                            // The tag is the viewId string set earlier, so the script side
                            // receives {"viewId": id} and can match the click to the widget it
                            // declared.
                            Log.d("QuickLogin", "CustomViewListener onClick:" + view.getTag());
                            JSONObject result = new JSONObject();
                            result.put("viewId", view.getTag());
                            jsCallback.invokeAndKeepAlive(result);
                        }
                    });
        }

        Log.d("QuickLogin", "set custom view finished");
    }

    /**
     * Per-widget values read from one "widgets" entry, plus the view built from them. A new
     * instance is made for each entry and is not kept after the loop.
     */
    public static class ViewParams {
        String viewId;
        View view;
        String type; // Button, TextView, ImageView
        String text;
        int left;
        int top;
        int right;
        int bottom;
        int width;
        int height;
        int font;
        String textColor;
        /**
         * The default of true is always overwritten in setCustomView by getBooleanValue, which
         * reads a missing key as false.
         */
        boolean clickable = true;
        String backgroundColor;
        /**
         * Zero or non-zero only; setCustomView turns any non-zero value into 1.
         */
        int positionType;
        String backgroundImgPath;
    }

    /**
     * dp 转换成 px
     */
    public static int dip2px(Context context, float dpValue) {
        // 获取屏幕密度
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast so positive values round to the nearest pixel instead of
        // truncating. For example, 25 dp at density 2.75 is 68.75, plus 0.5 gives 69.25, which
        // casts to 69. Negative values round toward zero.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Resolves fileName against the bundle's www folder inside the app assets and decodes the file
     * as a bitmap. Any failure, such as a path that cannot be derived or a missing file, is caught
     * and printed, and null is returned. A null result is passed on to the builder or view as it
     * is.
     */
    private Drawable getDrawable(String fileName, Context mcontext) {
        Drawable drawable = null;
        try {
            String drawablePath = bundleUrl.substring(bundleUrl.indexOf("apps/"), bundleUrl.indexOf("www/") + 4) + fileName;
            Log.d("QuickLogin", "drawable path: " + drawablePath);
            // The path is opened through AssetManager, so the image must be packaged in the APK's
            // assets. A plain file-system path would not work here.
            InputStream inputStream = mcontext.getAssets().open(drawablePath);
            // decodeStream returns null for data it cannot decode, and a BitmapDrawable wrapping a
            // null bitmap is still returned.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // Passing the resources lets BitmapDrawable use the display's density to scale the
            // bitmap.
            drawable = new BitmapDrawable(mcontext.getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null unless the whole try block completed.
        return drawable;
    }
}
