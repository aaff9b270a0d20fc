package com.valvivel.ltty.activity.matchs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.Matchs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void liveMatchShowsLiveTextAndChatMessages() {
        AccountModel.getInstance().login("13800000001", "123456", new ServiceResponse<>());
        TestServer.await(() -> AccountModel.getInstance().isLogin());
        final MatchsDetailsActivity details = open(3);
        System.out.println("T open " + System.currentTimeMillis());
        View root = details.getWindow().getDecorView();
        TestServer.await(() -> "56".equals(text(details, R.id.tv_left_score)));
        System.out.println("header " + text(details, R.id.tv_left_name) + " " + text(details, R.id.tv_right_name));

        // 文字直播：服务器推到直播间 live3 的一条
        final boolean[] sent = new boolean[1];
        TestServer.await(() -> {
            Message m = Message.obtain("live3", Conversation.ConversationType.CHATROOM, TextMessage.obtain("库里三分命中{59,61,5,第三节|05:12}"));
            RongIMClient.getInstance().sendMessage(m, null, null, new IRongCallback.ISendMessageCallback() {
                public void onAttached(Message message) { }
                public void onSuccess(Message message) { sent[0] = true; }
                public void onError(Message message, RongIMClient.ErrorCode errorCode) { }
            });
            return sent[0];
        });
        TestServer.await(() -> find(root, "库里三分命中") != null);
        TestServer.await(() -> "59".equals(text(details, R.id.tv_left_score)));
        System.out.println("T chat " + System.currentTimeMillis());

        // 聊天室
        ((ViewPager) details.findViewById(R.id.view_pager_detail)).setCurrentItem(2);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : details.getSupportFragmentManager().getFragments()) System.out.println("F " + f + " " + (f == null ? "" : f.getUserVisibleHint() + " " + f.getView()));
        TestServer.await(() -> visibleChat(details) != null);
        ChatRoomFragment chat = visibleChat(details);
        chat.getView().findViewById(R.id.tv_tocomment).performClick();
        PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edt_popu_content)).setText("湖人加油");
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        TestServer.await(() -> find(chat.getView(), "湖人加油") != null);
    }

    static ChatRoomFragment visibleChat(MatchsDetailsActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomFragment && f.getUserVisibleHint() && f.getView() != null
                    && f.getView().findViewById(R.id.tv_tocomment) != null) {
                return (ChatRoomFragment) f;
            }
        }
        return null;
    }

    static MatchsDetailsActivity open(int gameId) {
        final Matchs[] m = new Matchs[1];
        DatasModel.getInstance().getScoreMatchsDetails(0, "", gameId, new ServiceResponse<BaseSingleResult<Matchs>>() {
            @Override
            public void onNext(BaseSingleResult<Matchs> r) {
                m[0] = r.result;
            }
        });
        TestServer.await(() -> m[0] != null);
        // 与比赛列表点击时相同的 extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchsDetailsActivity.class);
        intent.putExtra("teamId", m[0].gameId);
        intent.putExtra("ballType", m[0].type);
        intent.putExtra("columnId", m[0].competionId);
        intent.putExtra("homeaway", m[0]);
        return Robolectric.buildActivity(MatchsDetailsActivity.class, intent).setup().get();
    }

    static String text(MatchsDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 界面上显示着这段文字的 TextView（列表先排版） */
    static TextView find(View v, String s) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && s.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
