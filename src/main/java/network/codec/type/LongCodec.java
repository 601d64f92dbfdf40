/*
 * Encodes a Long as an 8-byte long in the buffer's default byte order and decodes it back with
 * getLong. A null value is written as 0, so it decodes as 0.
 */
package network.codec.type;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

public final class LongCodec implements TypeHandler
{
    @Override
    public final int fixedLength()
    {
        // Matches the 8 bytes that putLong writes.
        return 8;
    }

    @Override
    public final Object decode(final IoSession session, final ContentBuffer contentBuf,
            final MessageTarget target)
    {
        return contentBuf.getBuffer().getLong();
    }

    @Override
    public final ContentBuffer encode(final IoSession session, final Object data,
            final MessageTarget target)
    {
        Long longData = (Long) data;

        IoBuffer buffer = IoBuffer.allocate(8);
        // Unboxes the Long, or uses 0 when it is null.
        buffer.putLong(longData != null ? longData : 0);
        ContentBuffer cb = new ContentBuffer();
        cb.setBuffer(buffer);
        cb.setLength(8);

        return cb;
    }
}
