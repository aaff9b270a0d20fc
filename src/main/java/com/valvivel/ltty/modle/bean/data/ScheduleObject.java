/*
 * Serializable wrapper holding a list of schedules together with an array of mode stages and the
 * current stage.
 */
package com.valvivel.ltty.modle.bean.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleObject implements Serializable{
    private static final long serialVersionUID = -6953744402955635948L;

    public String[] modeStageList;
    public String   currentModeStage;
    /**
     * Starts as an empty list, so callers can iterate or add without a null check as long as it is
     * not replaced with null.
     */
    public List<Schedule> scheduleList = new ArrayList<>();
}
