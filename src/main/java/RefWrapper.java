/*
 * Wraps one VersionedId, delegating both its encoding and decoding to it.
 */
import io.netty.buffer.ByteBuf;

public record RefWrapper(VersionedId ref) {
    public void write(ByteBuf buf) {
        ref.write(buf);
    }

    public static RefWrapper read(ByteBuf buf) {
        return new RefWrapper(VersionedId.read(buf));
    }
}
