/*
 * Serializable group of TeamPlayer records under one group name; playerList starts null until
 * assigned.
 */
package com.valvivel.ltty.modle.bean.data;

import java.io.Serializable;
import java.util.List;

public class OrderTeamObject implements Serializable {
    private static final long    serialVersionUID = -1759585302779885963L;
    public               String  groupName;
    public List<TeamPlayer> playerList;
}
