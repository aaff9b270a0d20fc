// Stand-in for the Tencent TAC messaging (push) SDK: the channel a message came through.
package com.tencent.tac.messaging.type;

public enum PushChannel {
    SELF, XIAOMI, HUAWEI, MEIZU
}
