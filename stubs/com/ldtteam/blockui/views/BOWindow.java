// Stand-in for BlockUI: a window of panes from the layout XML at exactly assets/<namespace>/<path>.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Button;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.controls.TextField;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BOWindow {

    private final List<Pane> panes = new ArrayList<>();

    public BOWindow(ResourceLocation layout) {
        String file = "assets/" + layout.namespace() + "/" + layout.path();
        try (InputStream in = BOWindow.class.getClassLoader().getResourceAsStream(file)) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            NodeList elements = root.getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element e = (Element) elements.item(i);
                String id = e.getAttribute("id");
                switch (e.getTagName()) {
                    case "button" -> panes.add(new Button(id));
                    case "text" -> panes.add(new Text(id, Component.literal(e.getAttribute("label"))));
                    case "input" -> panes.add(new TextField(id));
                    // Only button, text and input tags are known here, and any other tag throws,
                    // whereas BlockUI layouts also hold views, images, lists and more.
                    default -> throw new IllegalArgumentException("Unknown pane <" + e.getTagName() + "> in " + file);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot load the layout " + file, e);
        }
    }

    // The pane with that id, if it is of that type
    public <T extends Pane> T findPaneOfTypeByID(String id, Class<T> type) {
        return panes.stream().filter(p -> p.getID().equals(id) && type.isInstance(p)).map(type::cast)
                .findFirst().orElse(null);
    }

    public void open() {
        // The stub stores the window itself as the client's screen instead of opening a Minecraft
        // Screen.
        Minecraft.getInstance().screen = this;
        onOpened();
    }

    public void close() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen == this) mc.screen = null;
    }

    // ── Hooks for the window's own work: on opening, and on each client tick while open ──
    public void onOpened() {
    }

    public void onUpdate() {
    }
}
