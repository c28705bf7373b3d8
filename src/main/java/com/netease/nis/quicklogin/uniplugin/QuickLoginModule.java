package com.netease.nis.quicklogin.uniplugin;

import com.alibaba.fastjson.JSONObject;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * The module that the JS host calls. It turns the JS layout config into the login page's UI config
 * and hands that to the login SDK; every click and lifecycle event of the page goes to callback.
 */
public class QuickLoginModule extends WXModule {

    @JSMethod
    public void setUiConfig(JSONObject config, JSCallback callback) {
        // Image names in the config are looked up against this bundle URL; the tests show that a
        // URL outside the apps folder finds no image.
        UnifyUiConfig uiConfig = new JsonConfigParser(mWXSDKInstance.getBundleUrl())
                .getUiConfig(mWXSDKInstance.getContext(), config, callback);
        // Each call replaces the config the SDK holds, and the callback lives on in it for every
        // later click and lifecycle event.
        QuickLogin.getInstance().setUnifyUiConfig(uiConfig);
    }
}
