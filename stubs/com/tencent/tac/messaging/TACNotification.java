// Stand-in for the Tencent TAC messaging (push) SDK: a notification message.
package com.tencent.tac.messaging;

public class TACNotification {

    private final String title;
    private final TACMessagingText text;

    public TACNotification(String title, TACMessagingText text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public TACMessagingText getText() {
        return text;
    }
}
