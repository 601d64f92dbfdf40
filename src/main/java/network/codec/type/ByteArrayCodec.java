/*
 * Copies a byte[] as raw bytes with no length prefix of its own, so the enclosing content length
 * decides how much decode reads.
 */
package network.codec.type;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

public final class ByteArrayCodec implements TypeHandler
{
    @Override
    public final int fixedLength()
    {
        return -1;
    }

    @Override
    public final Object decode(final IoSession session, final ContentBuffer contentBuf,
            final MessageTarget target)
    {
        // Reads exactly the content length; a length of 0 yields an empty array.
        byte[] bytes = new byte[contentBuf.getLength()];
        contentBuf.getBuffer().get(bytes);
        return bytes;
    }

    @Override
    public final ContentBuffer encode(final IoSession session, final Object data,
            final MessageTarget target)
    {
        byte[] bytes = (byte[]) data;

        // A null array becomes a zero-length buffer, so it decodes later as an empty array, not
        // null.
        IoBuffer buffer = IoBuffer.allocate(bytes == null ? 0 : bytes.length);
        if (bytes != null)
        {
            buffer.put(bytes);
        }
        ContentBuffer cb = new ContentBuffer();
        cb.setBuffer(buffer);
        cb.setLength(bytes == null ? 0 : bytes.length);

        return cb;
    }
}
