/*
 * Builds an envelope, a labelled reference and a user record, writes them into one buffer, frames
 * it into a byte stream, then reads the frame back and decodes the records in write order. The
 * first two arguments, if given, replace the default name and label.
 */
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bson.types.ObjectId;

/** The library's start: a caller writes records, frames them through a stream and reads them back. */
public class Example {
    public static void main(String[] args) throws IOException {
        String name = args.length > 0 ? args[0] : "owner";
        String label = args.length > 1 ? args[1] : "first";

        // One header serves both the envelope and the reference; its attached name is what
        // describe prints.
        VersionedId header = new VersionedId(new ObjectId()).withRef(new UuidName(UUID.randomUUID(), name));
        Envelope envelope = new Envelope(header, new ResourceCounts(Map.of("disk", 3, "cpu", 2)),
                Set.of(new ResourceHolder("db"), new ResourceHolder("cache")));
        LabeledRef ref = new LabeledRef(header, true, label);
        UserRecord user = new UserRecord(new ObjectId(), name);

        ByteBuf buf = Unpooled.buffer();
        envelope.write(buf);
        ref.write(buf);
        user.write(buf);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ByteCodecs.writeToStream(buf, stream);
        System.out.println("framed " + stream.size() + " bytes");

        // Each read starts where the previous one stopped, so the records must be decoded in the
        // order written.
        ByteBuf in = ByteCodecs.readFromStream(new ByteArrayInputStream(stream.toByteArray()));
        Envelope envelopeBack = Envelope.read(in);
        System.out.println(envelopeBack + " described as " + envelopeBack.header().describe());
        System.out.println(LabeledRef.read(in));
        System.out.println(UserRecord.read(in));
        System.out.println("left unread: " + in.readableBytes());
    }
}
