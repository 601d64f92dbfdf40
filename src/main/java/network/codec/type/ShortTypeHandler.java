/*
 * Reads and writes a short as exactly 2 bytes, so an enclosing object handler writes no length
 * prefix for it.
 */
package network.codec.type;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

/** <b>short/Short 处理器</b><br>
 * 是否线程安全:是
 */
public final class ShortTypeHandler implements TypeHandler {

    @Override
    public final int fixedLength() {
        return 2;
    }

    @Override
    public final Object decode(IoSession session, ContentBuffer content, MessageTarget target) {
        // Reads 2 bytes from the current position in the buffer's byte order.
        return content.getBuffer().getShort();
    }

    @Override
    public final ContentBuffer encode(IoSession session, Object object, MessageTarget target) {

        // A null Short is written as 0, so null comes back as 0 after a round trip.
        Short value = (Short) object;
        IoBuffer buffer = IoBuffer.allocate(2);
        // 短整型固定占2个字节，null写为0
        buffer.putShort(value != null ? value.shortValue() : (short) 0);

        ContentBuffer content = new ContentBuffer();
        content.setBuffer(buffer);
        content.setLength(2);

        return content;
    }
}
