package com.valvivel.ltty.modle.bean;

import java.util.List;

/**
 * 文件描述：Exercise
 */

public class Exercise {

    /**
     * id : 29
     * courseId : 1
     * contentList : ["A.输入输出流控制","B.容器类控制","C.数据控制","D.跳转控制"]
     * answer : D
     * isMultipleChoice : 0
     * title : 流程控制共有（）类控制
     */

    public int id;
    public int courseId;
    /**
     * contentList is a single String, although the sample shows an array.
     */
    public String contentList;
    public String answer;
    /**
     * isMultipleChoice is an int flag. The sample gives 0.
     */
    public int isMultipleChoice;
    public String title;
    public List<Integer> choice;
}
