// Stand-in for the Changyan comment service SDK: answer to loading a topic.
package com.sohu.cyan.android.sdk.http.response;

public class TopicLoadResp {
    public long topic_id;
}
