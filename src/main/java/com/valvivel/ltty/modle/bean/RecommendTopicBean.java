/*
 * Serializable model of one recommended forum topic, plus a local checked flag for the selection
 * UI.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 推荐关注的话题（论坛项目）
 */
public class RecommendTopicBean implements Serializable {
    public int id;
    public String projectName;
    public String projectIcon;
    /** 本地选中状态，不来自服务器 */
    private transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
