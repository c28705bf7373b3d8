/*
 * Stand-in for the JS host's callback (the host program is not rebuilt here): the host hands it to
 * a JS method, and each call sends its data back to JS.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * Sends the data to JS and keeps the callback alive for later calls.
     */
    void invokeAndKeepAlive(Object data);
}
