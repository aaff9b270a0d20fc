/*
 * Base Handler that holds its owner only weakly and passes each message to a subclass with the
 * owner. Once the owner is collected, messages are dropped.
 */
package com.valvivel.ltty.config;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有宿主的 Handler，宿主被回收后消息不再处理
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> mOwner;

    public WeakHandler(T owner) {
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = mOwner.get();
        // Once the owner has been collected, get returns null and the message is silently ignored.
        if (owner != null) {
            handleMessage(owner, msg);
        }
    }

    /**
     * Called only with a non-null owner, so subclasses need no null check.
     */
    public abstract void handleMessage(T owner, Message msg);
}
