/*
 * Drives a live commentary room for a match over RongIMClient, using the same login chain as
 * ChatRoomPresent. setCompetitionId stores the room id, type and status. WeatherEnterLiveRoom then
 * either shows a single placeholder entry for a match that has not started or has ended, or
 * fetches a token, connects and joins the room. Once joined, MyReceiveMessageLister parses each
 * text message with getData(String) into a LiveRoom and passes it to the view; messages that fail
 * to parse are logged and dropped. onDestroy clears the listener and leaves the room, logging the
 * outcome.
 */
package com.valvivel.ltty.presenter.matchs;

import android.text.TextUtils;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.activity.matchs.LiveRoomFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.LiveRoom;
import com.valvivel.ltty.modle.bean.RongToken;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.UUIDS;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresent extends SuperPresenter<LiveRoomFragment> {
    private Integer competitionId;
    private int pageNumber = 0;
    private int pageReFreshNumber = 1;
    private int pageLoadNumber = 0;
    private LiveRoom liveRoom;
    private Account account;
    /**
     * Read by joinExistChatRoom, which falls back to the not-started entry when it is empty, and
     * by onDestroy.
     */
    public String liveRoomId;
    public int matchStatus;
    private String matchType;


    @Override
    public void onCreate() {
        // The login branch of WeatherEnterLiveRoom reads the account again, so this value is only
        // a starting point.
        account = AccountModel.getInstance().getAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before leaving because the listener is set statically and calls getView(), so it
        // must not outlive this presenter.
        RongIMClient.setOnReceiveMessageListener(null);
        if (!TextUtils.isEmpty(liveRoomId)) {
            RongIMClient.getInstance().quitChatRoom(liveRoomId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    JLog.i("-------quitChatRoom onSuccess---->");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    JLog.i("-------quitChatRoom errorCode---->" + errorCode.getValue());
                }
            });
        }
    }

    /**
     * 检查是否进入聊天室
     */
    private void WeatherEnterLiveRoom() {
        JLog.i("-----------WeatherEnterLiveRoom-----------" + matchStatus);
        if (matchType.contains("basketball")) {
            // The status groups match the chat room's: the first listed statuses show the
            // not-started entry, the next group shows the ended entry, and any other status logs
            // in.
            if (matchStatus == 0 || matchStatus == 13 || matchStatus == 14 || matchStatus == 15 || matchStatus == 16) {
                LiveNotStart();
            } else if (matchStatus == 9 || matchStatus == 11) {
                LiveStop();
            } else {
                account = AccountModel.getInstance().getAccount();
                // Both sports require a non-null account that has a token; otherwise an id with a
                // fixed prefix plus UUIDS.getUUID() is used.
                if (account != null && account.token != null) {
                    getData(account.uId.toString(), account.userName, account.headerPic);
                } else {
                    getData("114" + UUIDS.getUUID(), "114", "114");//用户未登录
                    JLog.i("--------虚拟用户的id---------" + "114" + UUIDS.getUUID());
                }
            }
        } else if (matchType.contains("football")) {
            if (matchStatus == 0 || matchStatus == 6 || matchStatus == 13 || matchStatus == 14 || matchStatus == 15 || matchStatus == 16 || matchStatus == 17) {
                LiveNotStart();
            } else if (matchStatus == 4 || matchStatus == 10 || matchStatus == 12) {
                LiveStop();
            } else {
                account = AccountModel.getInstance().getAccount();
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
     * 显示比赛未开始
     */
    private void LiveNotStart() {
        // The view receives a one-item list in which leftNum is 1 and content holds the
        // placeholder text.
        List<LiveRoom> list = new ArrayList<LiveRoom>();
        LiveRoom room = new LiveRoom();
        room.leftNum = 1;
        room.content = "比赛未开始";
        list.add(room);
        getView().setData(list);
    }
    /**
     * Same shape as LiveNotStart, with the ended text.
     */
    private void LiveStop() {
        List<LiveRoom> list = new ArrayList<LiveRoom>();
        LiveRoom room = new LiveRoom();
        room.leftNum = 1;
        room.content = "比赛已结束";
        list.add(room);
        getView().setData(list);
    }


    public void loadMore() {

    }

    /**
     * 给聊天室id赋值
     */
    public void setCompetitionId(String matchType, String roomId, int matchStatus) {
        this.liveRoomId = roomId;
        this.matchStatus = matchStatus;
        this.matchType = matchType;
        WeatherEnterLiveRoom();
    }


    public void refreshData() {

    }


    /**
     * 获取融云token并登录
     */
    public void getData(String userid, String username, String imgurl) {
        // The chain runs as token request, then connect, then joinExistChatRoom; an error at any
        // step is logged and the room is not joined.
        JavaCourseModel.getInstance().getToken(userid, username, imgurl, new ServiceResponse<BaseSingleResult<RongToken>>() {
            @Override
            public void onNext(BaseSingleResult<RongToken> baseListResult) {
                JLog.i("---token---->" + baseListResult.result.token);
                RongIMClient.connect(baseListResult.result.token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        JLog.i("--onTokenIncorrect--》");
                    }

                    @Override
                    public void onSuccess(String s) {
                        JLog.i("--onSuccess--》" + s);
                        joinExistChatRoom();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JLog.i("--onError--》connect" + errorCode);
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
        // An empty id skips the join and shows the not-started entry instead.
        if (!TextUtils.isEmpty(liveRoomId)) {
            RongIMClient.getInstance().joinExistChatRoom(liveRoomId, 10, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    JLog.i("-------onSuccess---->");
                    RongIMClient.getInstance();
                    // The listener is installed only after the join succeeds.
                    RongIMClient.setOnReceiveMessageListener(new MyReceiveMessageLister());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    JLog.i("-------errorCode---->" + errorCode.getValue());
                }
            });
        } else {
            JLog.i("-------聊天室id为空-------");
            LiveNotStart();
        }
    }

    public class MyReceiveMessageLister implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(Message message, int i) {
            // Each text message becomes at most one LiveRoom, sent to the view on its own.
            JLog.i("Message" + message.getContent());
            List<LiveRoom> list = new ArrayList<LiveRoom>();
            MessageContent content = message.getContent();
            if (content instanceof TextMessage) {//消息类型为文本类型
                TextMessage textMessage = (TextMessage) content;
                LiveRoom room = null;
                String text = textMessage.getContent();
                // Parse errors from getData(String) are caught, so a malformed message is only
                // logged and skipped.
                if (text != null) {
                    try {
                        room = getData(text);
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        JLog.i("---消息格式无法解析--->" + text);
                    }
                }
                // Null text or a parse failure sends nothing to the view.
                if (room != null) {
                    list.add(room);
                    getView().setData(list);
                }
            }
            JLog.i("---list--->" + list.size());
            return false;
        }
    }


    /**
     * Parses the same way as the chat room version, but footballStatus also keeps the raw token.
     * Example for football: "Corner{0,0,KO,1H|12}" gives leftNum 0, rightNum 0, state 19,
     * footballStatus "KO", stateName "1H" and time "12". For basketball the token must be an
     * integer, or NumberFormatException is thrown.
     */
    public LiveRoom getData(String string) {
        JLog.i("足球数据" + string);
        liveRoom = new LiveRoom();
        String[] arrays = string.split("\\{");
        liveRoom.content = arrays[0].toString();
        String[] temp = arrays[1].toString().split("\\}");
        String[] scores = temp[0].toString().split(",");
        liveRoom.leftNum = Integer.parseInt(scores[0].toString());
        liveRoom.rightNum = Integer.parseInt(scores[1].toString());
        if (matchType.contains("basketball")) {
            liveRoom.state = Integer.parseInt(scores[2].toString());
        } else if (matchType.contains("football")) {
            getFootballStatu(scores[2].toString());//形成状态码
        }
        // Set for both sports, so basketball rooms also keep the raw numeric string.
        liveRoom.footballStatus = scores[2].toString();
        // Without "|", the whole field becomes time and stateName is null.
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
        // Needs liveRoom already created by getData(String); each listed token maps to a code from
        // 18 to 33, and unknown tokens leave state unchanged.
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
