/*
 * Interface with one no-argument callback, finis, which an implementer runs when asked to close.
 */
package com.valvivel.ltty.interfaces;

/**
 * 播放器/弹窗请求关闭宿主页面
 */
public interface CloseInter {
    void finis();
}
