/*
 * Immutable event whose one flag tells the main page to open the side menu.
 */
package com.valvivel.ltty.event;

/**
 * 通知主页打开侧滑菜单
 */
public class MessageEvent {

    private boolean show;

    public MessageEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
