/*
 * Carries a single owner ObjectId, written and read through the ByteCodecs ObjectId helpers.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record OwnerRecord(ObjectId ownerId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(ownerId, buf);
    }

    public static OwnerRecord read(ByteBuf buf) {
        return new OwnerRecord(
                ByteCodecs.readObjectId(buf)
        );
    }
}
