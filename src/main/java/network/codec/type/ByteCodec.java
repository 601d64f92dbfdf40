/*
 * Encodes a Byte as one raw byte and decodes one byte back. A null Byte is written as 0, so it
 * decodes as 0 rather than null.
 */
package network.codec.type;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

public final class ByteCodec implements TypeHandler
{
    @Override
    public final int fixedLength()
    {
        // Matches the single byte that encode writes.
        return 1;
    }

    @Override
    public final Object decode(final IoSession session, final ContentBuffer contentBuf,
            final MessageTarget target)
    {
        return contentBuf.getBuffer().get();
    }

    @Override
    public final ContentBuffer encode(final IoSession session, final Object data,
            final MessageTarget target)
    {
        Byte byteData = (Byte) data;

        ContentBuffer cb = new ContentBuffer();

        IoBuffer buffer = IoBuffer.allocate(1);
        // Substitutes 0 for null, because a buffer slot cannot hold an absent value.
        buffer.put(byteData != null ? byteData.byteValue() : (byte) 0);

        cb.setBuffer(buffer);
        cb.setLength(1);

        return cb;
    }
}
