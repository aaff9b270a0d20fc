/*
 * Wraps the forum and post requests. Each method gets the service from RetrofitModel, applies
 * SchedulersTransformer and subscribes the caller's ServiceResponse, so results and errors reach
 * the caller only through that subscriber. Unlike AccountModel, this class keeps no fields and
 * adds no doOnNext side effects, so nothing here changes stored state. Arguments are forwarded
 * unchanged. Most responses arrive wrapped in BaseSingleResult or BaseListResult, while
 * getForumPlate and getForumChildList receive their bean types directly.
 */
package com.valvivel.ltty.modle;

import com.valvivel.core.model.SuperModel;
import com.valvivel.core.net.SchedulersTransformer;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.modle.bean.BBS;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.ForumHasChildPlateList;
import com.valvivel.ltty.modle.bean.Teams;
import com.valvivel.ltty.modle.bean.forum.ForumPlate;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.modle.net.RetrofitModel;

import java.util.List;

public class BBSModel extends SuperModel {
    /**
     * 获取当前实例
     */
    public static BBSModel getInstance() {
        return getInstance(BBSModel.class);
    }

    public void publishBBS(Long userId, int projectId, String pName, String pContent, String images, ServiceResponse<BaseSingleResult<String>> response) {
        // userId is a boxed Long passed through unchanged, and images travels as one String. No
        // account lookup happens here, so the caller supplies the user id.
        RetrofitModel.getServiceAPI().publishBBS(userId, projectId, pName, pContent, images).compose(
                new SchedulersTransformer<BaseSingleResult<String>>()
        ).subscribe(response);
    }


    public void insertCommentsOrRepl(int postId, String content, int commentUser, int commentType, int commentOrReply, int commentId, int byReplyUser,
                                     ServiceResponse<BaseSingleResult<String>> response) {
        // Identical to AccountModel.insertCommentsOrRepl, so either class can issue the same
        // request.
        RetrofitModel.getServiceAPI().insertCommentsOrRepl(postId, content, commentUser, commentType,
                commentOrReply, commentId, byReplyUser)
                .compose(new SchedulersTransformer<BaseSingleResult<String>>())
                .subscribe(response);
    }

    public void getBBSTeamDetail(int tId, ServiceResponse<BaseSingleResult<Teams>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getBBSTeamDetail(tId)
                .compose(new SchedulersTransformer<BaseSingleResult<Teams>>())
                .subscribe(subscriber);
    }

    public void getBBSes(int tId, int pageSize, int pageNumber, ServiceResponse<BaseListResult<BBS>> subscriber) {
        // tId is forwarded as the team argument of getBBSesByTeamId, together with pageSize and
        // pageNumber.
        RetrofitModel.getServiceAPI()
                .getBBSesByTeamId(tId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<BBS>>())
                .subscribe(subscriber);
    }

    public void getCommentsByNid(int newsId, int pageSize, int pageNumber, ServiceResponse<BaseListResult<BBS>> subscriber) {
        RetrofitModel.getServiceAPI()
                .getCommentsByNid(newsId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<BBS>>())
                .subscribe(subscriber);
    }

    public void newsReplyCommentlist(int cId, int newsId, int pageSize, int pageNumber, ServiceResponse<BaseListResult<BBS>> subscriber) {
        // Sends both cId and newsId along with the two paging values, in that order.
        RetrofitModel.getServiceAPI()
                .newsReplyCommentlist(cId, newsId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<BBS>>())
                .subscribe(subscriber);
    }


    public void getTopicComments(int topicId, int sorting, int tId, int pageSize, int pageNumber, ServiceResponse<BaseListResult<BBS>> subscriber) {
        // sorting and tId are forwarded unchanged; this method validates neither.
        RetrofitModel.getServiceAPI()
                .getTopicComments(topicId, sorting, tId, pageSize, pageNumber)
                .compose(new SchedulersTransformer<BaseListResult<BBS>>())
                .subscribe(subscriber);
    }


    public void likeBBSOpt(int topicId, ServiceResponse<BaseSingleResult<Boolean>> response) {
        RetrofitModel.getServiceAPI().likeBBSOpt(topicId)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

    public void likeAndDisLike(int type, int typeId, ServiceResponse<BaseSingleResult<Boolean>> response) {
        RetrofitModel.getServiceAPI().likeAndDisLike(type, typeId)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }


    public void replyToTopicTeam(int topicId, int tId, String replyContent, String pics, ServiceResponse<BaseSingleResult<Object>> response) {
        // The result is typed Object, so subscribers get no typed fields and must inspect the
        // value themselves.
        RetrofitModel.getServiceAPI().replyToTopicTeam(topicId, tId, replyContent, pics)
                .compose(new SchedulersTransformer<BaseSingleResult<Object>>())
                .subscribe(response);
    }

    public void collectContent(int tId, int type, ServiceResponse<BaseSingleResult<Boolean>> response) {
        RetrofitModel.getServiceAPI().collectContent(tId, type)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

    public void replyToComment(int topicId, int parentId, int tId, String content, String pics, ServiceResponse<BaseSingleResult<Boolean>> response) {
        RetrofitModel.getServiceAPI().replyToComment(topicId, parentId, tId, content, pics)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }


    public void newsReplyToComment(int commentId, String toUserId, String replyContent, int newsId, ServiceResponse<BaseSingleResult<Boolean>> response) {
        // toUserId is a String here, unlike the int ids elsewhere in this class, and is forwarded
        // as given.
        RetrofitModel.getServiceAPI().newsReplyToComment(commentId, toUserId, replyContent, newsId)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

    public void likeToComment(int typeId, int type, ServiceResponse<BaseSingleResult<Boolean>> response) {
        RetrofitModel.getServiceAPI().likeToComment(typeId, type)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

    public void report(int typeId, int type, String desc, int rType, ServiceResponse<BaseSingleResult<Object>> response) {
        // As with replyToTopicTeam, the result is typed Object.
        RetrofitModel.getServiceAPI().report(typeId, type, desc, rType)
                .compose(new SchedulersTransformer<BaseSingleResult<Object>>())
                .subscribe(response);
    }


    public void getForumIndexs(int pageSize, int pageNumber, ServiceResponse<BaseSingleResult<ForumTypeData>> response) {
        RetrofitModel.getServiceAPI().getForumIndexs(pageSize, pageNumber).compose(
                new SchedulersTransformer<BaseSingleResult<ForumTypeData>>())
                .subscribe(response);
    }

    public void setForumFocus(int projectId, int follow, ServiceResponse<BaseSingleResult<Integer>> response) {
        // Despite the set prefix, this calls getForumFocus. follow is sent as the int the caller
        // chose, and the Integer result is delivered without being stored.
        RetrofitModel.getServiceAPI().getForumFocus(projectId, follow).compose(
                new SchedulersTransformer<BaseSingleResult<Integer>>())
                .subscribe(response);
    }

    public void getForumPlate(ServiceResponse<ForumPlate> response) {
        // Always sends the fixed argument 0, so callers cannot choose it. The response is a
        // ForumPlate itself, not a BaseSingleResult envelope.
        RetrofitModel.getServiceAPI().getForumPlate(0).compose(
                new SchedulersTransformer<ForumPlate>())
                .subscribe(response);
    }

    public void getForumChildList(int pId, ServiceResponse<ForumHasChildPlateList> response) {
        // Also unwrapped: the subscriber receives ForumHasChildPlateList directly.
        RetrofitModel.getServiceAPI().getForumChildList(pId).compose(
                new SchedulersTransformer<ForumHasChildPlateList>())
                .subscribe(response);
    }

    public void getForumDetailByIdType(int id, ServiceResponse<BaseSingleResult<ForumTypeData.UserFollowProjectBean>> response) {
        // The result carries ForumTypeData.UserFollowProjectBean, a type nested in ForumTypeData,
        // inside a BaseSingleResult.
        RetrofitModel.getServiceAPI().getForumDetailByIdType(id)
                .compose(new SchedulersTransformer<BaseSingleResult<ForumTypeData.UserFollowProjectBean>>())
                .subscribe(response);
    }

    public void getDatasByPage(int teamId, int pageNumber, ServiceResponse<BaseSingleResult<List<ForumTypeData.SportsPostBean>>> response) {
        // Takes only a page number and no page size. The posts are delivered as a List inside a
        // BaseSingleResult rather than as a BaseListResult.
        RetrofitModel.getServiceAPI().getDatasByPage(teamId, pageNumber)
                .compose(new SchedulersTransformer<BaseSingleResult<List<ForumTypeData.SportsPostBean>>>())
                .subscribe(response);
    }

    public void putAttention(String follow, String unfollow, ServiceResponse<BaseSingleResult<Boolean>> response) {
        // follow and unfollow are sent together as two Strings in a single attention request.
        RetrofitModel.getServiceAPI().attention(follow, unfollow)
                .compose(new SchedulersTransformer<BaseSingleResult<Boolean>>())
                .subscribe(response);
    }

}
