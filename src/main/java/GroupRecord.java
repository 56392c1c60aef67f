/*
 * Writes the group ObjectId with ByteCodecs and reads it back the same way.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record GroupRecord(ObjectId groupId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(groupId, buf);
    }

    public static GroupRecord read(ByteBuf buf) {
        return new GroupRecord(ByteCodecs.readObjectId(buf));
    }
}
