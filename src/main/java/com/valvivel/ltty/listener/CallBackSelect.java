/*
 * Single-method callback that reports a selection as an integer position and a name.
 */
package com.valvivel.ltty.listener;

public interface CallBackSelect {

    void selectForumPos(int userPos, String name);

}
