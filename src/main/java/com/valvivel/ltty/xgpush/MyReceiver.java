/*
 * Handles push-messaging callbacks: every callback logs what it receives, and a click on a
 * notification also opens an app screen chosen from the JSON in the notification's extra field.
 * onNotificationClicked parses that JSON, reads url, type and id, then switches on type to fill
 * one Intent for a news, video, match, forum, web page or main tab screen. For a match, a nested
 * data JSON is unpacked into a Matchs object that travels as an extra. Any exception while reading
 * the payload is caught and printed, so a malformed payload opens nothing.
 */
package com.valvivel.ltty.xgpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.comment.CommonWebViewActivity;
import com.valvivel.ltty.activity.matchs.MatchsDetailsActivity;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.video.VideoDetailsActivity;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.utils.JLog;
import com.tencent.tac.messaging.TACMessagingReceiver;
import com.tencent.tac.messaging.TACMessagingText;
import com.tencent.tac.messaging.TACMessagingToken;
import com.tencent.tac.messaging.TACNotification;
import com.tencent.tac.messaging.type.PushChannel;
import com.umeng.socialize.utils.ContextUtil;

import org.json.JSONObject;

/**
 * 自定义 TACMessagingReceiver。
 *
 * 自定义的 Receiver 类需要继承基类： {@link com.tencent.tac.messaging.TACMessagingReceiver }。
 * 并根据需求，重写相应方法。
 *
 * 推荐开发者通过{@link TACMessagingReceiver}类中的**onNotificationClicked()**来监听用户点击推送消息的事件，方法中会返回消息内容。
 * 在此方法中可以处理您对用户点击动作的自定义逻辑。
 */
public class MyReceiver extends TACMessagingReceiver {
    //自定义TAG
    private static final String TAG = "XGReceiver";

    /**
     * 用户注册推送通道返回时，会进入此回调。
     *
     * **TACMessagingToken**中的{@link TACMessagingToken#getTokenString()}
     * 方法可以获取 token。
     *
     * @param context 应用上下文
     * @param errorCode 注册的结果，成功为0，非0为失败
     * @param message 注册返回的 TACMessagingToken 对象
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, TACMessagingToken message) {
        // Only the token string is logged; errorCode is not examined here, so success and failure
        // reach the same line.
        Log.i(TAG, "onRegisterResult : " + message.getTokenString());
    }

    /**
     * 用户调用反注册接口，会进入此回调。
     *
     * @param context 应用上下文
     * @param errorCode 反注册的结果
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.i(TAG, "onUnregisterResult : " + errorCode);
    }

    /**
     * 收到透传消息时会进入此回调。
     * **TACMessagingText**中的{@link TACMessagingText#getContent()}
     * 和{@link TACMessagingText#getExtra()}
     * 方法可以获取消息内容。
     *
     * @param context 应用上下文
     * @param message 透传消息
     * @param pushChannelType 消息通道类型
     */
    @Override
    public void onMessageArrived(Context context, TACMessagingText message, PushChannel pushChannelType) {
        // Pass-through messages are only logged; their extra is never read, so they cannot trigger
        // navigation the way a clicked notification does.
        Log.i(TAG, "onMessageArrived : " + message.getContent());
    }

    /**
     * 通知消息到达时，会进入此回调。
     *
     * {@link TACNotification#getText()}
     * 方法可以获取消息内容。
     *
     * @param context 应用上下文
     * @param message 通知消息
     * @param pushChannelType 消息通道类型
     */
    @Override
    public void onNotificationArrived(Context context, TACNotification message, PushChannel pushChannelType) {
        // The arrival of a notification is only logged; the screen opens later, when the user
        // clicks it.
        Log.i(TAG, "onNotificationArrived : " + message.getText());
    }

    /**
     * 用户点击通知消息时，会进入此回调。
     * 根据附加字段中的 type 打开对应的页面。
     *
     * @param context 应用上下文
     * @param message 通知消息
     * @param pushChannelType 消息通道类型
     */
    @Override
    public void onNotificationClicked(Context context, TACNotification message, PushChannel pushChannelType) {

        Log.i(TAG, "onNotificationClicked : " + message.getText());
        Log.i(TAG, "[MyReceiver] 用户点击打开了通知");
        // The extra field holds the routing JSON. TextUtils.isEmpty treats null and zero length
        // alike, and either one skips navigation entirely.
        String extras = message.getText().getExtra();
        if (!TextUtils.isEmpty(extras)) {
            try {
                Intent intent = new Intent();
                JSONObject obj = new JSONObject(extras);
                String url = "";
                String type = "";
                String id = "";
                // The url and type checks test the raw JSON text, not the keys, so a value containing
                // "url" or "type" also passes and getString may then throw, which the catch
                // below absorbs.
                if (extras.contains("url")){

                     url =(String) obj.getString("url");
                }
                if (extras.contains("type")){

                     type =(String) obj.getString("type");
                }
                // Unlike url and type, id is checked with has(), so only a real key is read. When
                // id is absent it falls back to "0", which parseInt turns into id 0 for types 1, 2
                // and 4.
                if (obj.has("id")){

                     id =(String) obj.getString("id");
                }else {
                    id="0";
                }
                // NEW_TASK lets startActivity work from a context that is not an activity, such as
                // the one a receiver gets. CLEAR_TOP closes whatever sits above an existing
                // instance of the target in its task instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Types 1 to 6 each start one screen, and only types 2 and 5 use url. Any other
                // value, including a missing type, matches no case and starts nothing.
                switch (type) {
                    case "1":
                        //1.资讯类型，文章id
                        //2.视频类型，视频id和视频链接
                        //3.赛事id，比赛信息，比赛id，比赛状态，左右队名字和logo
                        //4.论坛id
                        intent.putExtra("nId", Integer.parseInt(id));
                        intent.putExtra("isNewsDetailApi", true);
                        intent.putExtra("nTitle", "八乐淘体育");
                        intent.setClass(context, WebViewNewsDetailActivity.class);
                        context.startActivity(intent);
                        break;
                    case "2":
                        // As in types 1 and 4, a non-numeric id makes parseInt throw before
                        // startActivity, so the catch below ends the click with no screen opened.
                        intent.putExtra("video_id", Integer.parseInt(id));
                        intent.putExtra("video_uri", url);
                        intent.setClass(context, VideoDetailsActivity.class);
                        context.startActivity(intent);
                        break;
                    case "3":
                        JSONObject object = new JSONObject();
                        // m is filled from the nested data JSON and passed whole as the homeaway
                        // extra, which requires Matchs to be Serializable or Parcelable. Without a
                        // data key, m is sent as freshly constructed.
                        Matchs m = new Matchs();
                        String str = "";
                        if (extras.contains("data")) {
                            // data is itself a JSON document stored as a string, so it is fetched
                            // with getString and parsed a second time into object2.
                            str = (String) obj.getString("data");
                            JSONObject object2 = new JSONObject(str);

                            // Fields are copied only when their names appear in the data text.
                            // gameId and competionId arrive as strings and go through
                            // Integer.valueOf, so a non-numeric value throws and aborts the click,
                            // while matchStatus is read directly with getInt.
                            if (str.contains("gameId")) {
                                m.gameId = Integer.valueOf(object2.getString("gameId"));
                            }
                            if (str.contains("type")) {
                                m.type = object2.getString("type");
                            }
                            if (str.contains("competionId")) {
                                m.competionId = Integer.valueOf((String) object2.getString("competionId"));
                            }
                            if (str.contains("liveRoomId")) {
                                m.liveRoomId = (String) object2.getString("liveRoomId");
                            }
                            if (str.contains("matchStatus")) {
                                m.matchStatus = object2.getInt("matchStatus");
                            }
                            if (str.contains("leftTeamLogo")) {
                                m.leftTeamLogo = (String) object2.getString("leftTeamLogo");
                            }
                            if (str.contains("leftTeamName")) {
                                m.leftTeamName = (String) object2.getString("leftTeamName");
                            }
                            if (str.contains("rightTeamLogo")) {
                                m.rightTeamLogo = (String) object2.getString("rightTeamLogo");
                            }
                            if (str.contains("rightTeamName")) {
                                m.rightTeamName = (String) object2.getString("rightTeamName");
                            }
                            if (str.contains("chatRoomId")) {
                                m.chatRoomId = (String) object2.getString("chatRoomId");
                            }
                            if (str.contains("liveRoomId")) {
                                m.liveRoomId = object2.getString("liveRoomId");
                            }
                        }

                        // The match screen also gets gameId, type and competionId as separate
                        // extras under the keys teamId, ballType and columnId.
                        intent.putExtra("teamId", m.gameId);
                        intent.putExtra("ballType", m.type);
                        intent.putExtra("columnId", m.competionId);
                        intent.putExtra("homeaway", m);
                        JLog.i("===rightTeamName===="+m.rightTeamName);
                        JLog.i("===leftTeamName===="+m.leftTeamName);
                        JLog.i("===gameId===="+m.gameId);
                        JLog.i("===type===="+m.type);
                        JLog.i("===competionId===="+m.competionId);
                        intent.setClass(context, MatchsDetailsActivity.class);
                        context.startActivity(intent);
                        break;
                    case "4":
                        intent.putExtra("nId",Integer.parseInt(id));
                        intent.putExtra("nTitle","八乐淘体育");
                        // The class is set against the context from ContextUtil rather than the
                        // callback's context; setClass takes only the package name from it to
                        // build the component.
                        intent.setClass(ContextUtil.getContext(), WebViewForumDetailActivity.class);
                        context.startActivity(intent);
                        break;
                    case "5":
                        // url goes to the general web page screen under the key link; type 5 reads
                        // no id.
                        intent.putExtra("link",url);
                        intent.setClass(context, CommonWebViewActivity.class);
                        context.startActivity(intent);
                        break;
                    case "6":
                        // Type 6 adds no extras and only opens the main tab screen, clearing any
                        // activities stacked above it.
                        intent.setClass(context, TabMainActivity.class);
                        context.startActivity(intent);
                        break;
                }
            } catch (Exception e) {
                // Failures are only printed as a stack trace; the user sees nothing and no screen
                // opens.
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户通知到达并删除时，会进入此回调。
     *
     * {@link TACNotification#getText()}
     * 方法可以获取消息内容。
     *
     * @param context 应用上下文
     * @param message 通知消息
     * @param pushChannelType 消息通道类型
     */
    @Override
    public void onNotificationDeleted(Context context, TACNotification message, PushChannel pushChannelType) {
        Log.i(TAG, "onNotificationDeleted : " + message.getText());
    }

    /**
     * 当使用tag推送时，调用TACMessagingTag 的bindtag,onBindTagResult() 为返回结果
     *
     *
     * @param context 应用上下文
     * @param errorCode 成功为0，非0为失败
     * @param tag 绑定的TAG
     */
    @Override
    public void onBindTagResult(Context context, int errorCode, String tag) {
        // The tag is logged whatever errorCode reports; no binding state is stored here.
        Log.i(TAG, "onBindTagResult : " + tag);
    }

    /**
     * 当使用tag推送时，调用TACMessagingTag 的unbindtag,onUnbindTagResult() 为返回结果
     *
     * @param context 应用上下文
     * @param errorCode 成功为0，非0为失败
     * @param tag 解绑的TAG
     */
    @Override
    public void onUnbindTagResult(Context context, int errorCode, String tag) {
        Log.i(TAG, "onUnbindTagResult : " + tag);
    }
}
