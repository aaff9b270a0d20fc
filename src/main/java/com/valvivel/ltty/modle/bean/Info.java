/*
 * Pairs an info text with a boolean star flag.
 */
package com.valvivel.ltty.modle.bean;

public class Info {
    public boolean star;
    public String info;

}
