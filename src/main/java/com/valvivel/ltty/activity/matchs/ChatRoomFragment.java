/*
 * Shows a match chat room as a list of messages, with a button that opens a popup for posting a
 * comment. Two lists, messages and user infos, are shared by reference with ChatRoomAdapter.
 * setData appends to them and posts a handler message so the adapter is refreshed through
 * mHandler. iniView must run before the handler, setData or the button are used: it binds the
 * views, clears both lists, asks the presenter to load the current match's room, and enables or
 * greys the button from the host activity's status text. Event-bus codes later re-toggle the
 * button or ask the presenter about entering the room.
 */
package com.valvivel.ltty.activity.matchs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.adapter.match.ChatRoomAdapter;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.LiveRoom;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.rongYunUserInfor;
import com.valvivel.ltty.presenter.matchs.ChatRoomPresent;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.widget.CommentPopWin;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommentPopWin.CallBackOpt so the popup can hand typed text back through
 * commentContent.
 */
@RequirePresenter(ChatRoomPresent.class)
public class ChatRoomFragment extends ICQLazyBarFragment<ChatRoomPresent> implements View.OnClickListener, CommentPopWin.CallBackOpt {

    /**
     * Passed by reference into ChatRoomAdapter in iniView, so any clear or addAll here changes
     * what the adapter shows once it is notified.
     */
    private List<LiveRoom> newsList = new ArrayList<LiveRoom>();
    /**
     * Kept alongside newsList and handed to the adapter together with it, both at construction and
     * in updateDate.
     */
    private List<rongYunUserInfor> userInfoList = new ArrayList<rongYunUserInfor>();
    private RecyclerView mRecyclerView;
    private TextView emptyView;
    private ChatRoomAdapter adapter;
    private TextView tocomment;
    private CommentPopWin commentPopWin;
    private Matchs matchs;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Message 1 shows the list, builds the views if needed, refreshes and scrolls to
     * the newest entry; 2 pushes both lists into the adapter; 3 reloads match data.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (adapter == null) {
                        iniView();
                    }
                    adapter.notifyDataSetChanged();
                    // Scrolls to the last index, e.g. 8 messages scroll to position 7.
                    mRecyclerView.scrollToPosition(newsList.size() - 1);
                    break;

                case 2:
                    if (adapter != null) {
                        adapter.updateDate(newsList, userInfoList);
                    }
                    break;

                case 3:
                    getMatchData();
                    break;

            }
        }
    };

    public ChatRoomFragment() {
        super(R.layout.view_chatroom_recycleview);
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Empties any messages left from an earlier view before iniView clears both lists again
        // and requests data.
        newsList.clear();
        iniView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The adapter is not notified here, so old rows stay on screen until the next setData
        // refresh.
        newsList.clear();
        userInfoList.clear();
    }

    /**
     * Silently skips when detached; the host must be MatchsDetailsActivity or the cast throws. The
     * presenter is only told the type, chat room id and status when the status is non-null.
     */
    private void getMatchData() {
        if (getActivity() == null) {
            return;
        }
        matchs = ((MatchsDetailsActivity) getActivity()).getMatchData();
        if (matchs.matchStatus != null) {
            getPresenter().setCompetitionId(matchs.type, matchs.chatRoomId, matchs.matchStatus);
        }
    }

    private void iniView() {
        tocomment = (TextView) findViewById(R.id.tv_tocomment);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (TextView) findViewById(R.id.chat_empty_view);
        newsList.clear();
        userInfoList.clear();
        getMatchData();
        adapter = new ChatRoomAdapter(getContext(), newsList, userInfoList, R.layout.item_chat_room);
        mRecyclerView.setAdapter(adapter);
        // The button is disabled and grey for the not-started and finished status texts, and
        // enabled for any other status.
        if (MatchsDetailsActivity.statusStr.equals("未开始") || MatchsDetailsActivity.statusStr.equals("完场")) {
            tocomment.setEnabled(false);
            tocomment.setBackgroundColor(Color.LTGRAY);
        } else {
            tocomment.setEnabled(true);
            tocomment.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_with_whitebgstroke));
        }
        tocomment.setOnClickListener(this);
    }

    /**
     * Appends instead of replacing, so callers rely on the earlier clears in iniView, onResumeLazy
     * or clearAdapterData to avoid duplicates. The refresh goes through message 2 so the adapter
     * update runs on the handler's thread.
     */
    public void setData(List<LiveRoom> liveRooms, List<rongYunUserInfor> userInfors) {
        JLog.i("---------str.size():" + liveRooms.size());
        JLog.i("---------userInfors.size():" + userInfors.size());
        userInfoList.addAll(userInfors);
        newsList.addAll(liveRooms);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Clears only the messages, not the user infos, and does not notify the adapter.
     */
    public void clearAdapterData() {
        newsList.clear();
    }

    //直播结束后显示
    public void endChat() {
        // Needs iniView to have run first, since emptyView and mRecyclerView are bound there.
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        emptyView.setText("- 直播已结束 -");
    }

    //直播尚未开始显示
    public void startChat() {
        emptyView.setVisibility(View.VISIBLE);
        // Unlike endChat, the list stays visible beneath the notice.
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setText("- 直播尚未开始 -");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tocomment:
                Account account = AccountModel.getInstance().getAccount();
                // With no account or no token the user is sent to login and the popup is not
                // opened.
                if (account == null || account.token == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The popup is created once and reused on later clicks.
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(getActivity(), ChatRoomFragment.this);
                }
                commentPopWin.showAtLocation(findViewById(R.id.tv_tocomment));
                // Toggles the soft keyboard after the popup is shown so the user can type into it.
                InputMethodManager myInputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                myInputMethodManager.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    public void commentContent(String content) {
        // Checks run in order: empty text gets a toast, a detached fragment returns silently, and
        // a missing chat room id gets a toast.
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Re-reads the match from the host so the chat room id is current at send time.
        matchs = ((MatchsDetailsActivity) getActivity()).getMatchData();
        if (matchs == null || matchs.chatRoomId == null) {
            Utils.Toast("聊天室id为空！");
            return;
        }
        getPresenter().sendChat(content, matchs.chatRoomId);
        // Reached only after a send, so on any failed check the popup stays open with its text.
        commentPopWin.dismissPop();
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 74 asks the presenter to run WeatherEnterChatRoom; 57 disables and greys the
        // button; 58 re-enables it with the same background iniView uses.
        switch (event.getCode()) {
            case 74:
                getPresenter().WeatherEnterChatRoom();
                break;
            case 57:
                tocomment.setEnabled(false);
                tocomment.setBackgroundColor(Color.LTGRAY);
                break;

            case 58:
                tocomment.setEnabled(true);
                tocomment.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_with_whitebgstroke));
                break;
        }
    }
}
