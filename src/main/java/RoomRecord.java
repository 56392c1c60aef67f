/*
 * Serializes one room ObjectId and reads it back using the ByteCodecs ObjectId codec.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record RoomRecord(ObjectId roomId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(roomId, buf);
    }

    public static RoomRecord read(ByteBuf buf) {
        return new RoomRecord(ByteCodecs.readObjectId(buf));
    }
}
