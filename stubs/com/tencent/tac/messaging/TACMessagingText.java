// Stand-in for the Tencent TAC messaging (push) SDK: the text of a message and its extra field.
package com.tencent.tac.messaging;

public class TACMessagingText {

    private final String content;
    private final String extra;

    public TACMessagingText(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "TACMessagingText{content=" + content + ", extra=" + extra + "}";
    }
}
