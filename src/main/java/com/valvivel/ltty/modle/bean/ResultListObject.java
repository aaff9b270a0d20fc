/*
 * Paging container used as BaseListResult's result: list holds one page of T, with page number,
 * size, total pages and rows, and maxId and lastTimestamp markers.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.List;

public class ResultListObject<T> implements Serializable {

	public static final long serialVersionUID = -2672670871454474326L;

	public int currentResult;
	public long currentTime;
	public int direction;
	public boolean entityOrField;
	public int lastTimestamp;
	public List<T> list;
	public int maxId;
	public int pageNumber;
	public int pageSize;
	public int totalPage;
	public int totalRow;

}
