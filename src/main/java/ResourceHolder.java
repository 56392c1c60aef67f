/*
 * Wraps one resource name, written and read as a single string.
 */
import io.netty.buffer.ByteBuf;

public record ResourceHolder(String resource) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeString(resource, buf);
    }

    public static ResourceHolder read(ByteBuf buf) {
        return new ResourceHolder(ByteCodecs.readString(buf));
    }
}
