/*
 * Stand-in for the login SDK's click listener (a sign-in service, not the published SDK): the
 * login page calls it with the clicked part's event type and the checkbox state.
 */
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    void onClick(int eventType, int clickValue);
}
