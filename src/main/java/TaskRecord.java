/*
 * Serializes one task ObjectId and restores it with the matching reader.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record TaskRecord(ObjectId taskId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(taskId, buf);
    }

    public static TaskRecord read(ByteBuf buf) {
        return new TaskRecord(ByteCodecs.readObjectId(buf));
    }
}
