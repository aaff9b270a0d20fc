// Stand-in for the Rong IM client library: chat rooms kept in this process. A message sent to a
// joined room is kept in that room's history and handed to the registered receive listener; a
// join hands the listener the room's latest messages. No server is contacted.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();

    private static OnReceiveMessageListener receiveMessageListener;

    /** token of the current connection, null when not connected */
    private static String connectedToken;

    private final Map<String, List<Message>> roomMessages = new HashMap<>();
    private final Set<String> joinedRooms = new HashSet<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * An empty token is reported as incorrect; any other connects, and the token stands for the
     * user id.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            callback.onTokenIncorrect();
            return;
        }
        connectedToken = token;
        callback.onSuccess(token);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Joins the room, then hands the listener up to defMessageCount of the room's latest
     * messages, oldest first.
     */
    public void joinExistChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (connectedToken == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        if (chatRoomId == null || chatRoomId.length() == 0) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        List<Message> latest;
        synchronized (this) {
            joinedRooms.add(chatRoomId);
            List<Message> messages = roomMessages.get(chatRoomId);
            if (messages == null || defMessageCount <= 0) {
                latest = new ArrayList<>();
            } else {
                latest = new ArrayList<>(messages.subList(Math.max(0, messages.size() - defMessageCount), messages.size()));
            }
        }
        callback.onSuccess();
        for (int i = 0; i < latest.size(); i++) {
            if (receiveMessageListener != null) {
                receiveMessageListener.onReceived(latest.get(i), latest.size() - 1 - i);
            }
        }
    }

    /**
     * Leaves the room; messages sent to it are refused until it is joined again.
     */
    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        synchronized (this) {
            joinedRooms.remove(chatRoomId);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Delivers the message to the listener when its room is joined, then reports the outcome.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (callback != null) {
            callback.onAttached(message);
        }
        ErrorCode error = null;
        if (connectedToken == null) {
            error = ErrorCode.NOT_CONNECTED;
        } else if (message == null || message.getContent() == null || message.getTargetId() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            synchronized (this) {
                if (!joinedRooms.contains(message.getTargetId())) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                } else {
                    List<Message> messages = roomMessages.get(message.getTargetId());
                    if (messages == null) {
                        messages = new ArrayList<>();
                        roomMessages.put(message.getTargetId(), messages);
                    }
                    messages.add(message);
                }
            }
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(message, error);
            }
            return;
        }
        // Unlike Rong, where a sent message does not come back to the sender's own receive
        // listener, this stub hands it over, for every conversation type.
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public enum ErrorCode {
        NOT_CONNECTED(1),
        PARAMETER_ERROR(2),
        NOT_IN_CHATROOM(3);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many messages of the same batch still follow
         */
        boolean onReceived(Message message, int left);
    }
}
