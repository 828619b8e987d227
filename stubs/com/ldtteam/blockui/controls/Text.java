// Stand-in for BlockUI: a text pane.
package com.ldtteam.blockui.controls;

import com.ldtteam.blockui.Pane;

import net.minecraft.network.chat.Component;

public class Text extends Pane {

    private Component text;

    public Text(String id, Component text) {
        super(id);
        this.text = text;
    }

    public Component getText()          { return text; }
    public void setText(Component text) { this.text = text; }
}
