// Stand-in for Minecraft: a packet for a listener of type T; the host reads what it carries.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
