/*
 * One selectable report reason with ID, text and checked flag.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;

/**
 * 文件描述：Report
 */

public class Report implements Serializable{
    private static final long serialVersionUID = -6483029016815282432L;
  public int rId;
  public String content;
  public boolean isChecked;

  /**
   * The title argument is stored in content.
   */
  public Report(int rId, String title, boolean isChecked) {
    this.rId = rId;
    this.content = title;
    this.isChecked = isChecked;
  }

}
