/*
 * Describes one function icon: name, image link, sort order, Android link target and link type.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：Function
 *
 */

public class Function implements Serializable {
    public static final long serialVersionUID = 4944885063465582477L;

    public String iconName;
    public Integer sort;
    public String linkAddressAndroid;
    public String iconLink;
    public String linkType;


}
