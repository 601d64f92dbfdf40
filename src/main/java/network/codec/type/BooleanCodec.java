/*
 * Encodes a Boolean as a single byte, 1 for true and 0 for false or null. Decode reads one byte
 * and yields true only when that byte is exactly 1; any other value reads as false.
 */
package network.codec.type;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

public final class BooleanCodec implements TypeHandler
{
    @Override
    public final int fixedLength()
    {
        return 1;
    }

    @Override
    public final Object decode(final IoSession session, final ContentBuffer contentBuf,
            final MessageTarget target)
    {
        // Only the byte value 1 maps to true; 0, 2 and every other value map to false.
        return contentBuf.getBuffer().get() == (byte) 1;
    }

    @Override
    public final ContentBuffer encode(final IoSession session, final Object data,
            final MessageTarget target)
    {
        Boolean value = (Boolean) data;
        boolean boolVal = false;
        if (value != null)
        {
            boolVal = value.booleanValue();
        }
        // A null Boolean is written as 0, so it decodes as false rather than null.
        byte b = (byte) (boolVal ? 1 : 0);
        IoBuffer buffer = IoBuffer.allocate(1);
        buffer.put(b);

        ContentBuffer cb = new ContentBuffer();
        cb.setBuffer(buffer);
        cb.setLength(1);
        return cb;
    }
}
