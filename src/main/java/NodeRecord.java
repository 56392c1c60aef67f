/*
 * Serializes one node ObjectId via ByteCodecs, read back with the matching ObjectId reader.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record NodeRecord(ObjectId nodeId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(nodeId, buf);
    }

    public static NodeRecord read(ByteBuf buf) {
        return new NodeRecord(ByteCodecs.readObjectId(buf));
    }
}
