/*
 * Encodes a VersionedId, a flag and an optional label preceded by an absence marker.
 */
import io.netty.buffer.ByteBuf;

import org.jetbrains.annotations.Nullable;

public record LabeledRef(VersionedId id, boolean flag, @Nullable String label) {
    public void write(ByteBuf buf) {
        id.write(buf);
        buf.writeBoolean(flag);
        // the marker is true when the label is absent
        if (label == null) {
            buf.writeBoolean(true);
        } else {
            buf.writeBoolean(false);
            ByteCodecs.writeString(label, buf);
        }
    }

    /**
     * Arguments are evaluated left to right, so the second readBoolean reads the marker; true
     * yields null without reading a string.
     */
    public static LabeledRef read(ByteBuf buf) {
        return new LabeledRef(
                VersionedId.read(buf),
                buf.readBoolean(),
                buf.readBoolean() ? null : ByteCodecs.readString(buf)
        );
    }
}
