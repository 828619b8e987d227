// Stand-in for BlockUI: a button; the host's click runs its handler.
package com.ldtteam.blockui.controls;

import com.ldtteam.blockui.Pane;

import java.util.function.Consumer;

public class Button extends Pane {

    private Consumer<Button> handler;

    public Button(String id) {
        super(id);
    }

    public void setHandler(Consumer<Button> handler) {
        this.handler = handler;
    }

    public void click() {
        if (handler != null) handler.accept(this);
    }
}
