// Stand-in for Minecraft: the buffer that a payload is written into and read back from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {

    private ByteBuffer buf = ByteBuffer.allocate(64);
    private int readerIndex = 0;

    private ByteBuffer reserve(int bytes) {
        if (buf.remaining() < bytes) buf = ByteBuffer.allocate(buf.capacity() * 2 + bytes).put(buf.flip());
        return buf;
    }

    // Where the next read starts, once it is known to be written
    private int read(int bytes) {
        if (readerIndex + bytes > buf.position()) throw new IndexOutOfBoundsException("Read past the written bytes");
        readerIndex += bytes;
        return readerIndex - bytes;
    }

    public void writeInt(int value)         { reserve(4).putInt(value); }
    public void writeFloat(float value)     { reserve(4).putFloat(value); }
    public void writeBoolean(boolean value) { reserve(1).put((byte) (value ? 1 : 0)); }
    public int readInt()                    { return buf.getInt(read(4)); }
    public float readFloat()                { return buf.getFloat(read(4)); }
    public boolean readBoolean()            { return buf.get(read(1)) != 0; }

    /**
     * The length prefix is a four-byte int here; Minecraft writes a VarInt and caps the length.
     */
    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        reserve(bytes.length).put(bytes);
    }

    public String readUtf() {
        int length = readInt();
        return new String(buf.array(), read(length), length, StandardCharsets.UTF_8);
    }
}
