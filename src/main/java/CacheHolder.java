import io.netty.buffer.ByteBuf;

public record CacheHolder(CacheType value) {
    /**
     * Written with writeEnum and read with readEnum, so both sides use the enum codec.
     */
    public void write(ByteBuf buf) {
        ByteCodecs.writeEnum(value, buf);
    }

    public static CacheHolder read(ByteBuf buf) {
        return new CacheHolder(ByteCodecs.readEnum(buf, CacheType.class));
    }
}
