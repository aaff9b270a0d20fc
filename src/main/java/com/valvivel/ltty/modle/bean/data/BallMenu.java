/*
 * Serializable menu entry with an id, a name and a boxed checked flag that may be null.
 */
package com.valvivel.ltty.modle.bean.data;

import java.io.Serializable;

public class BallMenu implements Serializable {
    private static final long serialVersionUID = -4133882143975893700L;
    public Integer mId;
    public String  mName;
    public Boolean isChecked;
}
