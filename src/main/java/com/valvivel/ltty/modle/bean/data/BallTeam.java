/*
 * Serializable team record of public fields, mostly strings, describing a team's names, location,
 * stadium, founding date, contact details and honours; it carries no logic.
 */
package com.valvivel.ltty.modle.bean.data;

import java.io.Serializable;

/**
 * 球队Model
 */
public class BallTeam implements Serializable {
    public static final long serialVersionUID = 2681171701886716029L;
    public Integer teamId;
    public String name;
    public String logo;
    public String summary;
    public String establishDate;
    public String enName;
    public String country;
    public String city;
    public String shortName;
    public String address;
    public String stadium;
    public String playerAgeAvg;
    public String coachId;
    /**
     * capacity is boxed, so it stays null when no value was set, unlike a primitive int, which
     * would read 0.
     */
    public Integer capacity;
    public String glory;
    public String email;
    public String webSite;
    public String best;
}
