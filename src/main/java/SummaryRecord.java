/*
 * Encodes one summary string with ByteCodecs and decodes it back.
 */
import io.netty.buffer.ByteBuf;

public record SummaryRecord(String summary) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeString(summary, buf);
    }

    public static SummaryRecord read(ByteBuf buf) {
        return new SummaryRecord(ByteCodecs.readString(buf));
    }
}
