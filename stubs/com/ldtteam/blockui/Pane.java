// Stand-in for BlockUI: a pane of a window, known by its id.
package com.ldtteam.blockui;

public class Pane {

    private final String id;
    private boolean visible = true;

    public Pane(String id) {
        this.id = id;
    }

    public String getID()                   { return id; }
    public boolean isVisible()              { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
