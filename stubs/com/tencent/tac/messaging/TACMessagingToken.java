// Stand-in for the Tencent TAC messaging (push) SDK: the device token of a registration.
package com.tencent.tac.messaging;

public class TACMessagingToken {

    private final String token;

    public TACMessagingToken(String token) {
        this.token = token;
    }

    public String getTokenString() {
        return token;
    }
}
