/*
 * Converts strings to and from GBK bytes with no terminator or length of their own. Because
 * fixedLength returns -1, an enclosing object handler supplies a 4-byte length prefix, and decode
 * relies on the content length to know how many bytes to read.
 */
package network.codec.type;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.CodecException;
import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.MessageTarget;

/** <b>字符串处理器</b><br>
 * 是否线程安全:是
 */
public final class StringTypeHandler implements TypeHandler {

    @Override
    public final int fixedLength() {
        return -1;
    }

    @Override
    public final Object decode(IoSession session, ContentBuffer content, MessageTarget target) throws CodecException {
        return decodeString(content);
    }

    @Override
    public final ContentBuffer encode(IoSession session, Object object, MessageTarget target) throws CodecException {
        return StringTypeHandler.encodeString((String) object);
    }

    /**
     * 将字节内容还原为字符串对象
     * 
     * @param content 内容缓冲
     * @return 字符串
     * @throws CodecException 解码异常
     */
    private static String decodeString(ContentBuffer content) throws CodecException {

        String value;
        // A new decoder is created on each call, so no decoder state is shared between calls.
        CharsetDecoder decoder = Charset.forName("GBK").newDecoder();

        try {
            // Exactly content.getLength() bytes are read, and bytes that are not valid GBK raise a
            // CodecException.
            value = content.getBuffer().getString(content.getLength(), decoder);
        } catch (CharacterCodingException e) {
            throw new CodecException(e);
        }

        return value;

    }

    /**
     * 对字符串进行编码
     * 
     * @param object 字符串
     * @return 编码后的内容缓冲
     * @throws CodecException 编码异常
     */
    private static ContentBuffer encodeString(String object) throws CodecException {

        ContentBuffer content;
        IoBuffer buffer;

        // null and the empty string both encode to the same zero-length field.
        if (object == null) {
            // 字符串为null时
            buffer = IoBuffer.allocate(0);
            content = new ContentBuffer();
            content.setBuffer(buffer);
            content.setLength(0);
        } else {
            CharsetEncoder encoder = Charset.forName("GBK").newEncoder();
            // The length is counted in GBK bytes, not characters: a Chinese character takes 2
            // bytes, so a two-character Chinese string gives 4.
            int length = object.getBytes(encoder.charset()).length;
            buffer = IoBuffer.allocate(length);
            try {
                // The string is written into a buffer sized to exactly that byte count.
                buffer.putString(object, length, encoder);
                content = new ContentBuffer();
                content.setBuffer(buffer);
                content.setLength(length);
            } catch (CharacterCodingException e) {
                throw new CodecException(e);
            }
        }

        return content;
    }
}
