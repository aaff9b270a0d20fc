// Stand-in for the Changyan comment service SDK: the app's user, as given at sign-in.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
    /** user id in the app's own account system */
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
