/*
 * Response model for the forum section list, with a code and ResultBean entries that have only
 * getters, plus a local select flag per entry.
 */
package com.valvivel.ltty.modle.bean.forum;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛版块列表
 */
public class ForumPlate implements Serializable {
    private int code;
    /**
     * Has no setter, so it is filled only by deserialization.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 一个版块；showType 为 1 的默认选中
     */
    public static class ResultBean implements Serializable {
        private int id;
        private String collocationName;
        private int showType;
        /** 本地选中状态 */
        private transient boolean select;

        public int getId() {
            return id;
        }

        public String getCollocationName() {
            return collocationName;
        }

        public int getShowType() {
            return showType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
