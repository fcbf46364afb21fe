/*
 * Plain holder for one summary entry: its minute, team id, text and type, each read and written
 * through a matching getter and setter.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.resumen;

public class ResumenEvent {
    private boolean local;
    /**
     * Int fields start at 0 and strings at null until their setters run.
     */
    private int minute;
    private int teamId;
    private String text;
    private String type;

    public int getMinute() {
        return this.minute;
    }

    public int getTeamId() {
        return this.teamId;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }
}
