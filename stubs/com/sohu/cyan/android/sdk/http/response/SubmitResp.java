// Stand-in for the Changyan comment service SDK: answer to a submitted comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
    /** id of the new comment */
    public long id;
}
