/*
 * Stand-in for the login SDK's UI helper (a sign-in service, not the published SDK): only the
 * listener type that a custom view's click reaches.
 */
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
