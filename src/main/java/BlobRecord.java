/*
 * Encodes a byte array as a varint length then its raw bytes.
 */
import io.netty.buffer.ByteBuf;

public record BlobRecord(byte[] data) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeVarInt(data.length, buf);
        buf.writeBytes(data);
    }

    public static BlobRecord read(ByteBuf buf) {
        int length = ByteCodecs.readVarInt(buf);
        // Checked before allocating: length 10 with 4 readable bytes throws rather than
        // allocating.
        if (length < 0 || length > buf.readableBytes()) {
            throw new IndexOutOfBoundsException("Blob length " + length + " exceeds readable bytes " + buf.readableBytes());
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new BlobRecord(bytes);
    }
}
