/*
 * Encodes a Java array as a 4-byte element count, a one-byte fixed-length flag and the element
 * bytes, and decodes that layout back into a typed array. Both directions work out the element
 * class from the target's type, or from its type-ref through TypeMappings. They then fetch that
 * class's handler from the registry, pass it the config, and build a target for one element by
 * stripping "[]". Encode copies each element buffer after flipping it. Decode slices the content
 * so each element handler sees only its own bytes. setConfig must run before either call, because
 * both read config.
 */
package network.codec.type;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.codec.CodecException;
import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.CodecConfig;
import zycj.ktc.network.codec.config.ConfigAware;
import zycj.ktc.network.codec.config.MessageTarget;

public final class ArrayCodec<T> implements ConfigAware, TypeHandler<T>
{
    /**
     * Set through setConfig and read by both encode and decode; it is null until setConfig has
     * been called.
     */
    private CodecConfig config;

    @Override
    public final int fixedLength()
    {
        // The encoded size depends on the element count and on each element's size, so unlike the
        // scalar codecs this reports no fixed width.
        return -1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T decode(
            final IoSession session,
            final ContentBuffer contentBuf,
            final MessageTarget target
    ) throws CodecException
    {
        T array = null;
        // Empty content is exactly what encode writes for a zero-length array, so an empty array
        // comes back from decode as null rather than as an empty array.
        if (contentBuf.getLength() == 0)
        {
            return array;
        }

        String type = target.getType();
        if (type == null)
        {
            String typeRef = target.getTypeRef();
            type = config.getTypes().resolveClassName(typeRef);
        }

        // Strips "[]" to name the element class, for example "java.lang.Integer[]" becomes
        // "java.lang.Integer".
        String realClassName = type.replace("[]", "");
        Class<?> realClass = this.config.getClassResolver().resolveClass(realClassName);

        TypeHandler th = config.getCodecs().getHandler(realClass);
        // The element handler is handed the same config before use, so element types that are
        // themselves config-driven can resolve their own types.
        if (th instanceof ConfigAware)
        {
            ((ConfigAware) th).setConfig(config);
        }

        IoBuffer buf = contentBuf.getBuffer();

        // 获取数组大小
        int count = buf.getInt();

        // 读取定长标记，1代表固定长度
        byte fixedLenFlag = buf.get();

        // The 5 header bytes are the int count and the flag byte. In the variable layout every
        // element carries at least a 4-byte size prefix, so content of length 45 allows at most
        // (45-5)/4 = 10 elements. The fixed layout only requires a positive count.
        if (count <= 0 || (fixedLenFlag != 1 && count > (contentBuf.getLength() - 5) / 4))
        {
            throw new TypeException("Invalid array size: " + count);
        }

        List<Object> elements = new ArrayList<Object>();

        MessageTarget typeTarget = new MessageTarget();
        // The per-element target drops "[]" from type and type-ref. It reuses the caller's
        // properties when a concrete type is given, and otherwise takes the properties of the
        // referenced type mapping.
        typeTarget.setType(target.getType() != null ? target.getType().replace("[]", "") : null);
        typeTarget.setTypeRef(target.getTypeRef() != null ? target.getTypeRef().replace("[]", "") : null);
        typeTarget.setProperties(
            typeTarget.getType() != null ? target.getProperties() : 
                config.getTypes().getTypeMapping(typeTarget.getTypeRef()).getProperties()
        );

        if (fixedLenFlag == 1)
        {
            // 根据固定长度解码
            int fixedLen = (contentBuf.getLength() - 5) / count;
            // The body is split evenly, for example content length 29 with count 3 gives (29-5)/3
            // = 8 bytes per element. Each getSlice call moves buf past the element it returns.
            for (int i = 0; i < count; i++)
            {
                IoBuffer slicedBuffer = buf.getSlice(fixedLen);
                ContentBuffer elementContent = new ContentBuffer();
                elementContent.setBuffer(slicedBuffer);
                elementContent.setLength(fixedLen);

                Object element = th.decode(session, elementContent, typeTarget);
                elements.add(element);
            }
        }
        else
        {
            // 根据可变长度解码
            for (int i = 0; i < count; i++)
            {
                int elementSize = buf.getInt();
                // Each element's size prefix must fit within what is left in buf, so a bad prefix
                // is rejected before slicing.
                if (elementSize < 0 || elementSize > buf.remaining())
                {
                    throw new TypeException("Invalid array element size: " + elementSize);
                }
                IoBuffer slicedBuffer = buf.getSlice(elementSize);
                ContentBuffer elementContent = new ContentBuffer();
                elementContent.setBuffer(slicedBuffer);
                elementContent.setLength(elementSize);

                Object element = th.decode(session, elementContent, typeTarget);
                elements.add(element);
            }
        }

        // Copying into a new array of realClass gives the result the element's runtime array type
        // instead of Object[]. Because the list holds exactly count elements, toArray fills that
        // array rather than allocating another.
        array = (T) elements.toArray((Object[]) Array.newInstance(realClass, count));

        return array;
    }

    @Override
    public final ContentBuffer encode(
            final IoSession session,
            final Object data,
            final MessageTarget target
    ) throws CodecException
    {
        String type = target.getType();
        if (type == null)
        {
            String typeRef = target.getTypeRef();
            type = config.getTypes().resolveClassName(typeRef);
        }

        String realClassName = type.replace("[]", "");
        Class<?> realClass = this.config.getClassResolver().resolveClass(realClassName);

        TypeHandler th = config.getCodecs().getHandler(realClass);
        if (th instanceof ConfigAware)
        {
            ((ConfigAware) th).setConfig(config);
        }

        int count = Array.getLength(data);

        // 0代表不定长，1代表固定长度
        byte fixedLenFlag = 0;

        ContentBuffer cb = null;
        
        // A zero-length array writes no count and no flag at all, which is the empty-content case
        // decode returns null for.
        if (count == 0)
        {
            cb = new ContentBuffer();
            cb.setBuffer(IoBuffer.allocate(0));
            cb.setLength(0);
        }
        else
        {
            MessageTarget typeTarget = new MessageTarget();
            typeTarget.setType(target.getType() != null ? target.getType().replace("[]", "") : null);
            typeTarget.setTypeRef(target.getTypeRef() != null ? target.getTypeRef().replace("[]", "") : null);
            typeTarget.setProperties(
                typeTarget.getType() != null ? target.getProperties() : 
                    config.getTypes().getTypeMapping(typeTarget.getTypeRef()).getProperties()
            );

            List<ContentBuffer> elementBufs = new ArrayList<ContentBuffer>();
            int lastElemLen = 0;
            boolean fixed = true;
            int totalLen = 0;

            // 转码元素，并检测是否为定长
            for (int i = 0; i < count; i++)
            {
                Object element = Array.get(data, i);
                // Every element is encoded with the same element target, and its buffer is kept so
                // the header can be written before any element bytes.
                ContentBuffer elementBuf = th.encode(session, element, typeTarget);
                int elemLen = elementBuf.getLength();
                totalLen += elemLen;
                elementBufs.add(elementBuf);

                if (fixed && elemLen != lastElemLen)
                {
                    fixed = false;
                }
                else
                {
                    lastElemLen = elemLen;
                }
            }

            // Starts at 1024 bytes and grows as data is put, so large arrays need no size
            // calculation up front.
            IoBuffer buf = IoBuffer.allocate(1024).setAutoExpand(true);
            // 向缓存写入元素数量
            buf.putInt(count);
            // totalLen adds the header to the element bytes: 4 for the count, 1 for the flag, and
            // in the variable layout 4 per size prefix. Two elements of 3 and 5 bytes give 8 + 4 +
            // 1 + 2*4 = 21.
            totalLen += 4;
            if (fixed)
            {
                // 向缓存写入固定长度标记
                fixedLenFlag = 1;
                // Flag 1 tells decode to divide the body evenly by count instead of reading a size
                // prefix before each element.
                buf.put(fixedLenFlag);
                totalLen += 1;

                for (final ContentBuffer elementBuf : elementBufs)
                {
                    // Element handlers return buffers positioned after their written bytes; flip
                    // makes exactly those bytes readable so put copies them.
                    buf.put(elementBuf.getBuffer().flip());
                }
            }
            else
            {
                // 向缓存写入固定长度标记
                buf.put(fixedLenFlag);
                totalLen++;

                for (final ContentBuffer elementBuf : elementBufs)
                {
                    // 写入元素长度
                    buf.putInt(elementBuf.getLength());
                    buf.put(elementBuf.getBuffer().flip());
                    totalLen += 4;
                }
            }

            // The buffer is returned unflipped, in the same state as the element handlers'
            // results, so a caller flips it the way this method flips element buffers.
            cb = new ContentBuffer();
	        cb.setBuffer(buf);
	        cb.setLength(totalLen);
        }

        return cb;
    }

    @Override
    public final void setConfig(final CodecConfig codecConfig) {
        this.config = codecConfig;
    }
}
