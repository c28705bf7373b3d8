/*
 * Stand-in for the JS host's module base class (the host program is not rebuilt here): the host
 * sets the instance that the module runs in before it calls a JS method.
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
