/*
 * Drives a match chat room screen on top of RongIMClient. setCompetitionId stores the room id,
 * match type and status, then WeatherEnterChatRoom either tells the view to start or end the chat,
 * or logs in. Logging in runs getData(userid, ...) to fetch a token from JavaCourseModel, then
 * RongIMClient.connect, then joinExistChatRoom; a successful join registers
 * MyReceiveMessageLister, which pushes incoming text messages to the view. sendChat posts a text
 * message to a room and, once it is sent, clears the view's adapter and joins the room again.
 * getData(String) and getFootballStatu parse a score string into the shared liveRoom field, and
 * onDestroy drops the listener and leaves the room.
 */
package com.valvivel.ltty.presenter.matchs;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.activity.matchs.ChatRoomFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LiveRoom;
import com.valvivel.ltty.modle.bean.RongToken;
import com.valvivel.ltty.modle.bean.rongYunUserInfor;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.UUIDS;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomPresent extends SuperPresenter<ChatRoomFragment> {
    private LiveRoom liveRoom;
    private Account account;
    /**
     * Set by setCompetitionId before any login starts; joinExistChatRoom and onDestroy read it.
     */
    public String liveRoomId;
    public int matchStatus;
    /**
     * Only the substrings "basketball" and "football" are checked; any other type makes
     * WeatherEnterChatRoom do nothing and leaves state unset by getData(String).
     */
    private String matchType;

    @Override
    public void onCreate() {
        // WeatherEnterChatRoom reads the account again, so sendChat uses the account read at the
        // latest entry check.
        account = AccountModel.getInstance().getAccount();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receive listener is set statically on RongIMClient, so it is cleared first;
        // otherwise later messages would still reach MyReceiveMessageLister, which calls
        // getView().
        RongIMClient.setOnReceiveMessageListener(null);
        if (!TextUtils.isEmpty(liveRoomId)) {
            // Leaving is skipped when no room id was set; passing null means the outcome is not
            // reported.
            RongIMClient.getInstance().quitChatRoom(liveRoomId, null);
        }
    }


    public void loadMore() {

    }

    public void refreshData() {

    }

    /**
     * 给聊天室id赋值
     */
    public void setCompetitionId(String matchType, String roomId, int matchStatus) {
        // All three values are stored before the check below, which reads matchStatus and
        // matchType and, through the login chain, liveRoomId.
        this.liveRoomId = roomId;
        this.matchStatus = matchStatus;
        this.matchType = matchType;
        WeatherEnterChatRoom();
    }

    /**
     * 检查是否进入聊天室
     */
    public void WeatherEnterChatRoom() {
        // Re-reads the account so that a login made since onCreate is used.
        account = AccountModel.getInstance().getAccount();
        JLog.i("-----------WeatherEnterLiveRoom-----------" + matchStatus);
        if (matchType.contains("basketball")) {
            // The first listed statuses go to startChat and the next listed ones go to endChat;
            // any other status logs in and joins the room. Basketball and football use different
            // status sets.
            if (matchStatus == 0 || matchStatus == 13 || matchStatus == 14 || matchStatus == 15 || matchStatus == 16) {
                getView().startChat();
            } else if (matchStatus == 9 || matchStatus == 11) {
                getView().endChat();
            } else {
                // Basketball only needs a non-null account; a null name or picture becomes the
                // string "null" through the + "" concatenation.
                if (account != null) {
                    getData(account.uId.toString(), account.userName + "", account.headerPic + "");
                } else {
                    // Without an account, an id made of a fixed prefix plus UUIDS.getUUID() is
                    // used, with fixed name and picture values.
                    getData("114" + UUIDS.getUUID(), "114", "114");//用户未登录
                    JLog.i("--------虚拟用户的id---------" + "114" + UUIDS.getUUID());
                }

            }
        } else if (matchType.contains("football")) {
            if (matchStatus == 0 || matchStatus == 6 || matchStatus == 13 || matchStatus == 14 || matchStatus == 15 || matchStatus == 16 || matchStatus == 17) {
                getView().startChat();
            } else if (matchStatus == 4 || matchStatus == 10 || matchStatus == 12) {
                getView().endChat();
            } else {
                // Football also requires a token on the account, and it passes name and picture as
                // they are, without the string conversion used for basketball.
                if (account != null && account.token != null) {
                    getData(account.uId.toString(), account.userName, account.headerPic);
                } else {
                    getData("114" + UUIDS.getUUID(), "114", "114");//用户未登录
                    JLog.i("--------虚拟用户的id---------" + "114" + UUIDS.getUUID());
                }
            }
        }
    }

    /**
     * 获取融云token并登录
     */
    public void getData(String userid, String username, String imgurl) {
        Log.i("Log", userid + "----" + username + "-----" + imgurl);
        // The chain runs as token request, then connect, then joinExistChatRoom on connect
        // success. A failure at any step is only logged or passed to the base handler, and the
        // room is not joined.
        JavaCourseModel.getInstance().getToken(userid, username, imgurl, new ServiceResponse<BaseSingleResult<RongToken>>() {
            @Override
            public void onNext(BaseSingleResult<RongToken> baseListResult) {
                JLog.i("-----Token:----》" + baseListResult.result.token);
                RongIMClient.connect(baseListResult.result.token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        JLog.i("----onSuccess--->融云登录：" + s);
                        joinExistChatRoom();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JLog.i("----onError--->融云登录：" + errorCode.getValue());
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 加入聊天室
     */
    public void joinExistChatRoom() {
        // The receive listener is registered only after the join succeeds, so no messages are
        // handled before then.
        RongIMClient.getInstance().joinExistChatRoom(liveRoomId, 10, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                JLog.i("----加入聊天室成功----" + liveRoomId);
                RongIMClient.getInstance();
                RongIMClient.setOnReceiveMessageListener(new MyReceiveMessageLister());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                JLog.i("----加入聊天室失败---errorCode:" + errorCode.getValue());
                JLog.i("----加入聊天室失败---聊天室Id：" + liveRoomId);
            }
        });
    }

    /**
     * Turns each incoming message into one-item lists for the view: a LiveRoom list and a parallel
     * user-info list.
     */
    public class MyReceiveMessageLister implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(Message message, int i) {
            // Fresh lists are built for each message, so the view receives only the latest
            // message, not a history.
            List<LiveRoom> list = new ArrayList<LiveRoom>();
            List<rongYunUserInfor> userInfors = new ArrayList<rongYunUserInfor>();
            MessageContent content = message.getContent();
            // Non-text messages still reach setData, with two empty lists.
            if (content instanceof TextMessage) {
                // This code sets no fields on the user-info object; only the LiveRoom carries the
                // sender's id, name and portrait.
                rongYunUserInfor rongYunUserInfor = new rongYunUserInfor();
                LiveRoom room = new LiveRoom();
                TextMessage textMessage = (TextMessage) content;
                // Each sender field is copied only when it is present, so a missing user info
                // leaves those LiveRoom fields as constructed.
                if ((textMessage.getUserInfo() != null) && (textMessage.getUserInfo().getUserId() != null)) {
                    room.id = textMessage.getUserInfo().getUserId();
                }
                if ((textMessage.getUserInfo() != null) && (textMessage.getUserInfo().getName() != null)) {
                    room.name = textMessage.getUserInfo().getName();
                }
                if ((textMessage.getUserInfo() != null) && (textMessage.getUserInfo().getPortraitUri() != null)) {
                    room.portraitUri = textMessage.getUserInfo().getPortraitUri();
                }
                // Null text becomes an empty string so the view never gets null content.
                if (textMessage.getContent() != null) {
                    room.content = textMessage.getContent();
                } else {
                    room.content = "";
                }
                userInfors.add(rongYunUserInfor);
                list.add(room);
            }
            JLog.i("---聊天室list--->" + list.size());
            JLog.i("---聊天室userInfors--->" + userInfors.size());
            getView().setData(list, userInfors);
            return false;
        }
    }

    /**
     * 发送消息
     */
    public void sendChat(String sendText, String chatId) {
        // The target room comes from chatId, not from liveRoomId.
        TextMessage content = TextMessage.obtain(sendText);
        Message message = Message.obtain(chatId, Conversation.ConversationType.CHATROOM, content);
        if (account != null) {
            // User info is attached only when id, nickname and picture are all non-empty;
            // otherwise the message goes out without sender details. This uses nickName, while
            // login uses userName.
            if (!TextUtils.isEmpty(account.uId.toString()) && !TextUtils.isEmpty(account.nickName) && !TextUtils.isEmpty(account.headerPic)) {
                UserInfo userInfo = new UserInfo(account.uId.toString(), account.nickName, Uri.parse(account.headerPic));
                message.getContent().setUserInfo(userInfo);
            }
        }
        io.rong.imlib.RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                JLog.i("-----融云发送消息回调------");
            }

            @Override
            public void onSuccess(Message message) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    JLog.i("-----融云发送消息回调成功-----" + textMessage.getContent());
                }
                // After a successful send, the view's adapter is cleared and the room is joined
                // again, which registers a new MyReceiveMessageLister.
                getView().clearAdapterData();
                joinExistChatRoom();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                JLog.i("-----融云接口回调失败----->" + errorCode.getValue());
            }
        });
    }


    /**
     * Splits text{left,right,status,time} into a new LiveRoom stored in the liveRoom field.
     * Example for football: "Goal{2,1,HT,1H|45}" gives content "Goal", leftNum 2, rightNum 1,
     * state 20 through getFootballStatu, stateName "1H" and time "45". A string without "{", or
     * with fewer than four comma fields, throws ArrayIndexOutOfBoundsException, and non-numeric
     * scores throw NumberFormatException; nothing here catches them.
     */
    public LiveRoom getData(String string) {
        JLog.i("------getData----->" + string);
        liveRoom = new LiveRoom();
        String[] arrays = string.split("\\{");
        liveRoom.content = arrays[0].toString();
        String[] temp = arrays[1].toString().split("\\}");
        String[] scores = temp[0].toString().split(",");
        liveRoom.leftNum = Integer.parseInt(scores[0].toString());
        liveRoom.rightNum = Integer.parseInt(scores[1].toString());
        // Index 2 is read as an integer for basketball and as a token mapped by getFootballStatu
        // for football.
        if (matchType.contains("basketball")) {
            liveRoom.state = Integer.parseInt(scores[2].toString());
        } else if (matchType.contains("football")) {
            getFootballStatu(scores[2].toString());//形成状态码
        }
        // A time field without "|" sets stateName to null and keeps the whole field as the time.
        String[] currentTime = scores[3].split("\\|");
        if (currentTime.length > 1) {
            liveRoom.stateName = currentTime[0];
            liveRoom.time = currentTime[1];
        } else {
            liveRoom.stateName = null;
            liveRoom.time = currentTime[0];
        }

        return liveRoom;
    }

    /**
     * 获取足球比赛当前的状态status
     */
    private void getFootballStatu(String scores) {
        // Writes into the liveRoom field, so it must run after getData(String) has created that
        // object. Each listed token, the empty string included, maps to one code from 18 to 33;
        // any other token leaves state as constructed.
        switch (scores) {
            case "":
                liveRoom.state = 18;
                break;
            case "KO":
                liveRoom.state = 19;
                break;
            case "HT":
                liveRoom.state = 20;
                break;
            case "SHS":
                liveRoom.state = 21;
                break;
            case "FT":
                liveRoom.state = 22;
                break;
            case "FTET":
                liveRoom.state = 23;
                break;
            case "ETS":
                liveRoom.state = 24;
                break;
            case "ETHT":
                liveRoom.state = 25;
                break;
            case "ETSHS":
                liveRoom.state = 26;
                break;
            case "ETFTPT":
                liveRoom.state = 27;
                break;
            case "PT":
                liveRoom.state = 28;
                break;
            case "PTFT":
                liveRoom.state = 29;
                break;
            case "Result":
                liveRoom.state = 30;
                break;
            case "MC":
                liveRoom.state = 31;
                break;
            case "Paused":
                liveRoom.state = 32;
                break;
            case "Abandoned":
                liveRoom.state = 33;
                break;
        }

    }

}
