// Stand-in for the Changyan comment service SDK: no service is reached. Topics and their comments
// are kept in memory for the life of the process; signing in keeps the account given and makes
// its user id the access token.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {

    private static CyanSdk instance;

    private AccountInfo account;
    private long lastTopicId = 0;
    private long lastCommentId = 0;
    /** topic id by the app's source id */
    private final Map<String, Long> topicIds = new HashMap<>();
    private final Map<Long, List<Comment>> comments = new HashMap<>();

    private static class Comment {
        final long id;
        final long replyId;
        final String content;
        final String author;

        Comment(long id, long replyId, String content, String author) {
            this.id = id;
            this.replyId = replyId;
            this.content = content;
            this.author = author;
        }
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    public synchronized void setAccountInfo(AccountInfo info, CallBack callBack) {
        if (info == null || !StringUtil.isNotBlank(info.isv_refer_id)) {
            callBack.error(new CyanException("isv_refer_id is blank"));
            return;
        }
        account = info;
        callBack.success();
    }

    /**
     * Null until signed in.
     */
    public synchronized String getAccessToken() {
        return account == null ? null : account.isv_refer_id;
    }

    /**
     * The hosted comment screen is not part of the stand-in; the app shows its own lists.
     */
    public void viewComment(String topicSourceId, String title, Context context) {
    }

    /**
     * Finds the topic of the source id, making it on first load.
     */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
                          int pageSize, int hotSize, String orderBy, String scope, int subSize, int hotPageSize,
                          CyanRequestListener<TopicLoadResp> listener) {
        if (!StringUtil.isNotBlank(topicSourceId)) {
            listener.onRequestFailed(new CyanException("topic source id is blank"));
            return;
        }
        TopicLoadResp resp = new TopicLoadResp();
        synchronized (this) {
            Long topicId = topicIds.get(topicSourceId);
            if (topicId == null) {
                topicId = ++lastTopicId;
                topicIds.put(topicSourceId, topicId);
                comments.put(topicId, new ArrayList<Comment>());
            }
            resp.topic_id = topicId;
        }
        listener.onRequestSucceeded(resp);
    }

    public void submitComment(long topicId, String content, long replyId, String attachment, int fromType,
                              float score, String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        if (!StringUtil.isNotBlank(content)) {
            throw new CyanException("comment is blank");
        }
        SubmitResp resp;
        String error = null;
        synchronized (this) {
            List<Comment> list = comments.get(topicId);
            resp = new SubmitResp();
            if (account == null) {
                error = "not signed in";
            } else if (list == null) {
                error = "topic " + topicId + " not loaded";
            } else {
                resp.id = ++lastCommentId;
                list.add(new Comment(resp.id, replyId, content, account.nickname));
            }
        }
        if (error != null) {
            listener.onRequestFailed(new CyanException(error));
        } else {
            listener.onRequestSucceeded(resp);
        }
    }

    /**
     * Counts the comments of the topic named by source id, or else by topic id; an unknown topic
     * has none.
     */
    public void getCommentCount(String topicSourceId, String topicUrl, long topicId,
                                CyanRequestListener<TopicCountResp> listener) {
        TopicCountResp resp = new TopicCountResp();
        synchronized (this) {
            Long id = topicSourceId == null ? null : topicIds.get(topicSourceId);
            List<Comment> list = comments.get(id != null ? id : topicId);
            resp.count = list == null ? 0 : list.size();
        }
        listener.onRequestSucceeded(resp);
    }
}
