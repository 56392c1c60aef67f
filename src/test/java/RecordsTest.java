/*
 * Round-trips each record type through a fresh buffer, requiring equal values and no leftover
 * bytes, then checks what plain coding leaves out: blob length limits, optional labels and refs,
 * and how VersionedId and Envelope describe, order and compare equal.
 */
import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

class RecordsTest {
    /** Writes the value, reads it back, checks that nothing is left and returns what was read. */
    static <T> T roundTrip(T value, BiConsumer<T, ByteBuf> write, Function<ByteBuf, T> read) {
        ByteBuf buf = Unpooled.buffer();
        write.accept(value, buf);
        T back = read.apply(buf);
        // This uses each type's own equals, which the tests below show skips some fields of
        // VersionedId and Envelope, so those fields are checked separately.
        assertEquals(value, back);
        assertFalse(buf.isReadable());
        return back;
    }

    /**
     * No name attached; namedId carries zed, which the describe and ordering checks rely on.
     */
    private final VersionedId plainId = new VersionedId(new ObjectId());
    private final VersionedId namedId = new VersionedId(new ObjectId(), new UuidName(UUID.randomUUID(), "zed"));

    @Test
    void plainRecordsReadBackEqual() {
        roundTrip(new DocRecord(new ObjectId()), DocRecord::write, DocRecord::read);
        roundTrip(new GroupRecord(new ObjectId()), GroupRecord::write, GroupRecord::read);
        roundTrip(new ItemRecord(new ObjectId(), "item"), ItemRecord::write, ItemRecord::read);
        roundTrip(new KeyRecord(new ObjectId()), KeyRecord::write, KeyRecord::read);
        roundTrip(new LinkPair(new ObjectId(), new ObjectId()), LinkPair::write, LinkPair::read);
        roundTrip(new NodeRecord(new ObjectId()), NodeRecord::write, NodeRecord::read);
        roundTrip(new OwnerRecord(new ObjectId()), OwnerRecord::write, OwnerRecord::read);
        roundTrip(new ParentRef(new ObjectId()), ParentRef::write, ParentRef::read);
        roundTrip(new RefWrapper(namedId), RefWrapper::write, RefWrapper::read);
        roundTrip(new RoomRecord(new ObjectId()), RoomRecord::write, RoomRecord::read);
        roundTrip(new SessionRecord(new ObjectId()), SessionRecord::write, SessionRecord::read);
        roundTrip(new SummaryRecord("summary"), SummaryRecord::write, SummaryRecord::read);
        roundTrip(new TagRecord(new ObjectId()), TagRecord::write, TagRecord::read);
        roundTrip(new TaskRecord(new ObjectId()), TaskRecord::write, TaskRecord::read);
        roundTrip(new ThreadRecord(new ObjectId()), ThreadRecord::write, ThreadRecord::read);
        roundTrip(new TitledBody("title", "body"), TitledBody::write, TitledBody::read);
        roundTrip(new TokenRecord("token"), TokenRecord::write, TokenRecord::read);
        roundTrip(new UserRecord(new ObjectId(), "nick"), UserRecord::write, UserRecord::read);
        roundTrip(new UuidRecord(UUID.randomUUID()), UuidRecord::write, UuidRecord::read);
    }

    @Test
    void blobsRoundTripAndRefuseALengthBeyondTheBuffer() {
        ByteBuf buf = Unpooled.buffer();
        new BlobRecord(new byte[] {1, 2, 3}).write(buf);
        assertArrayEquals(new byte[] {1, 2, 3}, BlobRecord.read(buf).data());
        // The prefix claims ten bytes but only three follow, so read must throw rather than return
        // a short array.
        ByteCodecs.writeVarInt(10, buf);
        buf.writeBytes(new byte[3]);
        assertThrows(IndexOutOfBoundsException.class, () -> BlobRecord.read(buf));
    }

    @Test
    void cacheHolderReadsBackItsType() {
        roundTrip(new CacheHolder(CacheType.MEMORY), CacheHolder::write, CacheHolder::read);
    }

    @Test
    void labeledRefsRoundTripWithAndWithoutALabel() {
        roundTrip(new LabeledRef(namedId, true, "label"), LabeledRef::write, LabeledRef::read);
        // A false flag with a null label must read back equal too.
        roundTrip(new LabeledRef(plainId, false, null), LabeledRef::write, LabeledRef::read);
    }

    @Test
    void versionedIdsRoundTripDescribeCompareAndEqualById() {
        // Equality ignores the attached name, as the withRef check shows, so ref is compared on
        // its own.
        assertEquals(namedId.ref(), roundTrip(namedId, VersionedId::write, VersionedId::read).ref());
        assertNull(roundTrip(plainId, VersionedId::write, VersionedId::read).ref());

        assertEquals("zed", namedId.describe());
        assertEquals(plainId.id().toHexString(), plainId.describe());
        // Equality goes by id only, so another attached name leaves the two equal.
        assertEquals(plainId, plainId.withRef(new UuidName(UUID.randomUUID(), "other")));

        // Date(0) gives an ObjectId with a zero timestamp, which orders before any id made now.
        VersionedId older = new VersionedId(new ObjectId(new java.util.Date(0)));
        VersionedId amy = older.withRef(new UuidName(UUID.randomUUID(), "amy"));
        // With both sides named the expected order is by name, zed after amy.
        assertTrue(namedId.compareTo(amy) > 0, "both named: by name");
        // With one side named the expected order is by id, and the zero timestamp of older puts it
        // first.
        assertTrue(namedId.compareTo(older) > 0, "one named: by id");
    }

    @Test
    void envelopesRoundTripWithAndWithoutAnOwner() {
        Envelope full = new Envelope(namedId, new ResourceCounts(Map.of("disk", 3, "cpu", 300)),
                Set.of(new ResourceHolder("a"), new ResourceHolder("b")));
        Envelope back = roundTrip(full, Envelope::write, Envelope::read);
        // The owner comes back through getOwnerMono; owner and entries are compared directly
        // because Envelope equality skips them.
        assertEquals(full.owner(), back.getOwnerMono().block());
        assertEquals(full.entries(), back.entries());

        Envelope bare = roundTrip(new Envelope(plainId, null, Set.of()), Envelope::write, Envelope::read);
        // With no owner the Mono completes empty instead of emitting null.
        assertFalse(bare.getOwnerMono().hasElement().block());
        // Only the header matches here, yet the envelopes are equal.
        assertEquals(full, new Envelope(namedId, null, Set.of()));
    }
}
