/*
 * Describes one course: title, subtitle, cover, content, and nullable visit and star counts.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：Java课程
 *
 */

public class JavaCourse implements Serializable {

    public int id;
    public String title;
    public String subtitle;
    public String cover;
    public String content;
    public Integer visitNum;
    public Integer starNum;
}
