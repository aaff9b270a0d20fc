package com.valvivel.ltty.interfaces;

/**
 * 视频播放回调（集锦、录像列表持有）
 */
public interface VideoPlayCallBack {
}
