/*
 * Encodes a Date as its millisecond time in an 8-byte long and rebuilds the Date from that long on
 * decode. A null Date is written as 0, so it decodes as new Date(0), not null.
 */
package network.codec.type;

import java.util.Date;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

public final class DateCodec implements TypeHandler
{
    @Override
    public final int fixedLength()
    {
        // Matches the 8 bytes of the long that encode writes.
        return 8;
    }

    @Override
    public final Object decode(final IoSession session, final ContentBuffer contentBuf,
            final MessageTarget target)
    {
        return new Date(contentBuf.getBuffer().getLong());
    }

    @Override
    public final ContentBuffer encode(final IoSession session, final Object data,
            final MessageTarget target)
    {
        Date date = (Date) data;
        // getTime gives milliseconds since the epoch, which is the value the Date constructor in
        // decode expects.
        long time = date != null ? date.getTime() : 0;
        IoBuffer buffer = IoBuffer.allocate(8);
        buffer.putLong(time);

        ContentBuffer cb = new ContentBuffer();
        cb.setBuffer(buffer);
        cb.setLength(8);
        return cb;
    }
}
