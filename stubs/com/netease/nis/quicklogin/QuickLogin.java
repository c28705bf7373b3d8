/*
 * Stand-in for the login SDK's entry point (a sign-in service, not the published SDK): it keeps the
 * UI config that the plug-in hands it, for the SDK's login page to read. No login, no network.
 */
package com.netease.nis.quicklogin;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;

public class QuickLogin {
    private static QuickLogin instance;
    private UnifyUiConfig unifyUiConfig;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void setUnifyUiConfig(UnifyUiConfig unifyUiConfig) {
        this.unifyUiConfig = unifyUiConfig;
    }

    public UnifyUiConfig getUnifyUiConfig() {
        return unifyUiConfig;
    }
}
