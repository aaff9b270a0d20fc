// Stand-in for the Changyan comment service SDK: number of comments of a topic.
package com.sohu.cyan.android.sdk.http.response;

public class TopicCountResp {
    public int count;
}
