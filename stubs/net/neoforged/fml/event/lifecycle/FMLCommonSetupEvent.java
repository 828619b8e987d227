// Stand-in for FML: posted on the mod bus once the registries are filled.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {

    // The host posts this on its main thread, so the work runs now
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
