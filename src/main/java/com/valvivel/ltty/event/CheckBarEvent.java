/*
 * Immutable event that carries the id of the ball type chosen in the home CheckBar.
 */
package com.valvivel.ltty.event;

/**
 * 首页切换球类（CheckBar）时发送，带所选类型的id
 */
public class CheckBarEvent {

    private int checkType;

    public CheckBarEvent(int checkType) {
        this.checkType = checkType;
    }

    public int getCheckType() {
        return checkType;
    }
}
