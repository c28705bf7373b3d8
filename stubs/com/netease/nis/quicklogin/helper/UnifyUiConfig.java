/*
 * Stand-in for the login SDK's UI config (a sign-in service, not rebuilt here; not the published
 * SDK). The builder keeps each value it is given, under its setter's name without "set" (for
 * example "sloganSize"), so that the built config gives it back as the SDK's login page would read
 * it. It has no login page and makes no network call.
 */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UnifyUiConfig {
    private final Map<String, Object> values;
    private final ClickEventListener clickEventListener;
    private final ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private final List<CustomViewConfig> customViews;

    private UnifyUiConfig(Builder builder) {
        values = new TreeMap<>(builder.values);
        clickEventListener = builder.clickEventListener;
        activityLifecycleCallbacks = builder.activityLifecycleCallbacks;
        customViews = new ArrayList<>(builder.customViews);
    }

    /**
     * Each value given to the builder, by its setter's name without "set", in name order.
     */
    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public ClickEventListener getClickEventListener() {
        return clickEventListener;
    }

    public ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return activityLifecycleCallbacks;
    }

    public List<CustomViewConfig> getCustomViews() {
        return customViews;
    }

    /**
     * One view added with addCustomView, in the order it was added.
     */
    public static class CustomViewConfig {
        public final View view;
        public final String viewId;
        public final int positionType;

        CustomViewConfig(View view, String viewId, int positionType) {
            this.view = view;
            this.viewId = viewId;
            this.positionType = positionType;
        }
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<CustomViewConfig> customViews = new ArrayList<>();
        private ClickEventListener clickEventListener;
        private ActivityLifecycleCallbacks activityLifecycleCallbacks;

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            return put("statusBarColor", value);
        }

        public Builder setStatusBarDarkColor(boolean value) {
            return put("statusBarDarkColor", value);
        }

        public Builder setNavigationIconDrawable(Drawable value) {
            return put("navigationIconDrawable", value);
        }

        public Builder setNavigationBackIconWidth(int value) {
            return put("navigationBackIconWidth", value);
        }

        public Builder setNavigationBackIconHeight(int value) {
            return put("navigationBackIconHeight", value);
        }

        public Builder setHideNavigationBackIcon(boolean value) {
            return put("hideNavigationBackIcon", value);
        }

        public Builder setNavigationHeight(int value) {
            return put("navigationHeight", value);
        }

        public Builder setNavigationBackgroundColor(int value) {
            return put("navigationBackgroundColor", value);
        }

        public Builder setNavigationTitle(String value) {
            return put("navigationTitle", value);
        }

        public Builder setNavTitleSize(int value) {
            return put("navTitleSize", value);
        }

        public Builder setNavTitleBold(boolean value) {
            return put("navTitleBold", value);
        }

        public Builder setNavigationTitleColor(int value) {
            return put("navigationTitleColor", value);
        }

        public Builder setHideNavigation(boolean value) {
            return put("hideNavigation", value);
        }

        public Builder setLogoIconDrawable(Drawable value) {
            return put("logoIconDrawable", value);
        }

        public Builder setLogoWidth(int value) {
            return put("logoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("logoHeight", value);
        }

        public Builder setLogoTopYOffset(int value) {
            return put("logoTopYOffset", value);
        }

        public Builder setLogoBottomYOffset(int value) {
            return put("logoBottomYOffset", value);
        }

        public Builder setLogoXOffset(int value) {
            return put("logoXOffset", value);
        }

        public Builder setHideLogo(boolean value) {
            return put("hideLogo", value);
        }

        public Builder setMaskNumberSize(int value) {
            return put("maskNumberSize", value);
        }

        public Builder setMaskNumberDpSize(int value) {
            return put("maskNumberDpSize", value);
        }

        public Builder setMaskNumberColor(int value) {
            return put("maskNumberColor", value);
        }

        public Builder setMaskNumberXOffset(int value) {
            return put("maskNumberXOffset", value);
        }

        public Builder setMaskNumberTopYOffset(int value) {
            return put("maskNumberTopYOffset", value);
        }

        public Builder setMaskNumberBottomYOffset(int value) {
            return put("maskNumberBottomYOffset", value);
        }

        public Builder setSloganSize(int value) {
            return put("sloganSize", value);
        }

        public Builder setSloganDpSize(int value) {
            return put("sloganDpSize", value);
        }

        public Builder setSloganColor(int value) {
            return put("sloganColor", value);
        }

        public Builder setSloganTopYOffset(int value) {
            return put("sloganTopYOffset", value);
        }

        public Builder setSloganXOffset(int value) {
            return put("sloganXOffset", value);
        }

        public Builder setSloganBottomYOffset(int value) {
            return put("sloganBottomYOffset", value);
        }

        public Builder setLoginBtnText(String value) {
            return put("loginBtnText", value);
        }

        public Builder setLoginBtnBackgroundDrawable(Drawable value) {
            return put("loginBtnBackgroundDrawable", value);
        }

        public Builder setLoginBtnTextColor(int value) {
            return put("loginBtnTextColor", value);
        }

        public Builder setLoginBtnTextSize(int value) {
            return put("loginBtnTextSize", value);
        }

        public Builder setLoginBtnTextDpSize(int value) {
            return put("loginBtnTextDpSize", value);
        }

        public Builder setLoginBtnHeight(int value) {
            return put("loginBtnHeight", value);
        }

        public Builder setLoginBtnWidth(int value) {
            return put("loginBtnWidth", value);
        }

        public Builder setLoginBtnTopYOffset(int value) {
            return put("loginBtnTopYOffset", value);
        }

        public Builder setLoginBtnBottomYOffset(int value) {
            return put("loginBtnBottomYOffset", value);
        }

        public Builder setLoginBtnXOffset(int value) {
            return put("loginBtnXOffset", value);
        }

        public Builder setPrivacyTextColor(int value) {
            return put("privacyTextColor", value);
        }

        public Builder setPrivacyProtocolColor(int value) {
            return put("privacyProtocolColor", value);
        }

        public Builder setPrivacySize(int value) {
            return put("privacySize", value);
        }

        public Builder setPrivacyDpSize(int value) {
            return put("privacyDpSize", value);
        }

        public Builder setPrivacyTopYOffset(int value) {
            return put("privacyTopYOffset", value);
        }

        public Builder setPrivacyBottomYOffset(int value) {
            return put("privacyBottomYOffset", value);
        }

        public Builder setPrivacyXOffset(int value) {
            return put("privacyXOffset", value);
        }

        public Builder setPrivacyMarginRight(int value) {
            return put("privacyMarginRight", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("privacyState", value);
        }

        public Builder setHidePrivacySmh(boolean value) {
            return put("hidePrivacySmh", value);
        }

        public Builder setHidePrivacyCheckBox(boolean value) {
            return put("hidePrivacyCheckBox", value);
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            return put("privacyTextGravityCenter", value);
        }

        public Builder setCheckBoxGravity(int value) {
            return put("checkBoxGravity", value);
        }

        public Builder setCheckedImageDrawable(Drawable value) {
            return put("checkedImageDrawable", value);
        }

        public Builder setUnCheckedImageDrawable(Drawable value) {
            return put("unCheckedImageDrawable", value);
        }

        public Builder setPrivacyTextStart(String value) {
            return put("privacyTextStart", value);
        }

        public Builder setProtocolText(String value) {
            return put("protocolText", value);
        }

        public Builder setProtocolLink(String value) {
            return put("protocolLink", value);
        }

        public Builder setProtocol2Text(String value) {
            return put("protocol2Text", value);
        }

        public Builder setProtocol2Link(String value) {
            return put("protocol2Link", value);
        }

        public Builder setPrivacyTextEnd(String value) {
            return put("privacyTextEnd", value);
        }

        public Builder setBackgroundImageDrawable(Drawable value) {
            return put("backgroundImageDrawable", value);
        }

        public Builder setBackgroundGifDrawable(Drawable value) {
            return put("backgroundGifDrawable", value);
        }

        public Builder setProtocolPageNavTitle(String value) {
            return put("protocolPageNavTitle", value);
        }

        public Builder setProtocolPageNavBackIconDrawable(Drawable value) {
            return put("protocolPageNavBackIconDrawable", value);
        }

        public Builder setProtocolPageNavColor(int value) {
            return put("protocolPageNavColor", value);
        }

        public Builder setProtocolPageNavHeight(int value) {
            return put("protocolPageNavHeight", value);
        }

        public Builder setProtocolPageNavTitleSize(int value) {
            return put("protocolPageNavTitleSize", value);
        }

        public Builder setProtocolPageNavTitleDpSize(int value) {
            return put("protocolPageNavTitleDpSize", value);
        }

        public Builder setProtocolPageNavBackIconWidth(int value) {
            return put("protocolPageNavBackIconWidth", value);
        }

        public Builder setProtocolPageNavBackIconHeight(int value) {
            return put("protocolPageNavBackIconHeight", value);
        }

        public Builder setLandscape(boolean value) {
            return put("landscape", value);
        }

        public Builder setBackgroundVideo(String videoPath, String videoImage) {
            return put("backgroundVideo", videoPath).put("backgroundVideoImage", videoImage);
        }

        public Builder setDialogMode(boolean isDialogMode, int width, int height, int x, int y, boolean isBottomDialog) {
            return put("dialogMode", isDialogMode).put("dialogWidth", width).put("dialogHeight", height)
                    .put("dialogX", x).put("dialogY", y).put("bottomDialog", isBottomDialog);
        }

        public Builder setClickEventListener(ClickEventListener listener) {
            clickEventListener = listener;
            return this;
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
            activityLifecycleCallbacks = callbacks;
            return this;
        }

        /**
         * A click on the view reaches the listener with the view's context and the view. The view
         * keeps the clickability it was given, which setOnClickListener would otherwise turn on.
         */
        public Builder addCustomView(View view, String viewId, int positionType,
                                     final LoginUiHelper.CustomViewListener listener) {
            boolean clickable = view.isClickable();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v.getContext(), v);
                }
            });
            view.setClickable(clickable);
            customViews.add(new CustomViewConfig(view, viewId, positionType));
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
