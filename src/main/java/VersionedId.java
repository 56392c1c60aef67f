/*
 * Identifies something by an ObjectId plus an optional UuidName reference, encoded as the id then
 * a presence flag and, if set, the reference. Equality and hashing use only the id; ordering
 * compares references when both sides have one, else ids.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;
import org.jetbrains.annotations.Nullable;

public record VersionedId(ObjectId id, @Nullable UuidName ref) implements Comparable<VersionedId> {
    public VersionedId(ObjectId id) {
        this(id, null);
    }

    public String describe() {
        return ref == null ? id.toHexString() : ref.name();
    }

    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(id, buf);
        if (ref == null) {
            // Flag is true when a reference follows, opposite to the absent-marker in LabeledRef.
            buf.writeBoolean(false);
        } else {
            buf.writeBoolean(true);
            ref.write(buf);
        }
    }

    public static VersionedId read(ByteBuf buf) {
        ObjectId id = ByteCodecs.readObjectId(buf);
        if (buf.readBoolean()) {
            return new VersionedId(id, UuidName.read(buf));
        } else {
            return new VersionedId(id);
        }
    }

    public VersionedId withRef(UuidName ref) {
        // Keeps the id, so the result still equals this instance.
        return new VersionedId(id, ref);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VersionedId other && other.id.equals(id);
    }

    @Override
    public int compareTo(VersionedId other) {
        if (ref != null && other.ref != null) {
            return ref.compareTo(other.ref);
        } else {
            return id.compareTo(other.id);
        }
    }
}
