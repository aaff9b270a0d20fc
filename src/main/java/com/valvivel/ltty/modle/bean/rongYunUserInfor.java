package com.valvivel.ltty.modle.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable so the holder can be passed in a Bundle or Intent.
 */
public class rongYunUserInfor  implements Serializable  {
    public String name;
    public String id;
    /**
     * Uri is not Serializable, so portraitUri is not kept when an instance is serialized.
     */
    public transient Uri portraitUri;
    public int SentStatus;
}
