/*
 * Immutable event value that pairs a message string with an Integer match status, which may be
 * null.
 */
package com.valvivel.ltty.event;

public class RoomIDEvent {
    public final String message;
    public final Integer matchStatus;

    public RoomIDEvent(String message,Integer matchStatus) {
        this.message = message;
        this.matchStatus = matchStatus;
    }


}
