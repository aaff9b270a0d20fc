/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.valvivel.ltty.modle.bean.forum;

import java.io.Serializable;

public class NotifyActicle implements Serializable {

	public static final long serialVersionUID = -5208062963135560872L;
}
