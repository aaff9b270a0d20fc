/*
 * Serializable entry pairing a play name and link with an id and a numeric play type.
 */
package com.valvivel.ltty.modle.bean.data;

import java.io.Serializable;

public class LiveMethod implements Serializable {

    public static final long serialVersionUID = -5480812850500298470L;

    public Integer id;
    public String  playName;
    public String  playLink;
    public Integer playType;
}
