/*
 * Encodes an Integer as a 4-byte int in the buffer's default byte order and decodes it back with
 * getInt. A null value is written as 0 and so decodes as 0.
 */
package network.codec.type;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

public final class IntegerCodec implements TypeHandler
{
    @Override
    public final int fixedLength()
    {
        // Matches the 4 bytes that putInt writes.
        return 4;
    }

    @Override
    public final Object decode(final IoSession session, final ContentBuffer contentBuf,
            final MessageTarget target)
    {
        return contentBuf.getBuffer().getInt();
    }

    @Override
    public final ContentBuffer encode(final IoSession session, final Object data,
            final MessageTarget target)
    {
        Integer value = (Integer) data;

        IoBuffer buffer = IoBuffer.allocate(4);
        // Unboxes the Integer, or uses 0 when it is null.
        buffer.putInt(value != null ? value : 0);

        ContentBuffer cb = new ContentBuffer();
        cb.setBuffer(buffer);
        cb.setLength(4);

        return cb;
    }
}
