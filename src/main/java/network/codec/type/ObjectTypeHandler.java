/*
 * Encodes and decodes a plain object property by property, using the CodecConfig passed to
 * setConfig to find the property list, resolve each property's class and pick that class's handler
 * from the registry. decode creates the object through its no-arg constructor, reads each property
 * in list order using either the handler's fixed length or a 4-byte int length prefix, and assigns
 * it through a reflected setter. encode walks the same list, reads each value through a reflected
 * getter and appends the sub-encoding, putting a length prefix before variable-length ones. The
 * bytes carry no names, so both sides depend on the same property order. setConfig must be called
 * before either method, because both dereference the stored config.
 */
package network.codec.type;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zycj.ktc.network.codec.CodecException;
import zycj.ktc.network.codec.ContentBuffer;
import zycj.ktc.network.codec.config.ConfigAware;
import zycj.ktc.network.codec.config.CodecConfig;
import zycj.ktc.network.codec.config.MessageTarget;
import zycj.ktc.network.codec.config.Property;

/**
 * <b>POJO对象编解码处理器</b><br>
 */
public class ObjectTypeHandler<T> implements ConfigAware, TypeHandler<T> {

    /** Logger */
    private static Logger log = LoggerFactory.getLogger(ObjectTypeHandler.class);

    /** 全局CodecConfig */
    private CodecConfig context;

    /**
     * <b>解码，将字节内容转换为对象</b><br>
     * 
     * @param session 当前会话
     * @param content 内容字节Buffer
     * @param target 当前坐标
     * @return 解码后的对象
     * @throws CodecException
     */
    @Override
    @SuppressWarnings("unchecked")
    public final T decode(IoSession session, ContentBuffer content, MessageTarget target)
            throws CodecException {

        // 获得类型名
        String type = target.getType();
        // A target with no concrete type name names its class only indirectly, so the type
        // reference is turned into a class name through the configured type definitions.
        if (type == null) {
            type = context.getTypes().resolveClassName(target.getTypeRef());
        }
        // 查找对应的类
        Class<?> clazz = context.getClassResolver().resolve(type);
        // An unknown class name stops decoding before any bytes are read.
        if (clazz == null) {
            // 类不存在
            throw new CodecException("Unresolved type : " + type);
        }

        // 实例化类
        T object = (T) this.instantiate(clazz);

        // 判断该坐标类型是否已固定，如果是，即无需查找类型定义，反之亦然
        List<Property> properties = null;
        // The same test picks the property list: a fixed type carries its own properties, while a
        // reference takes them from the mapping registered for it, and this list order is the wire
        // order.
        if (target.getType() != null) {
            properties = target.getProperties();
        } else {
            properties = context.getTypes().getTypeMapping(target.getTypeRef()).getProperties();
        }

        // 获得内容字节buffer
        IoBuffer buffer = content.getBuffer();

        // 读取的字节总长
        int count = 0;

        // 遍历此类型中的所有数据成员，依次赋值
        for (Property property : properties) {

            // 获得成员数据类型名
            String propType = this.resolveTypeName(property);
            // 获得成员数据类
            Class<?> propClass = context.getClassResolver().resolve(propType);
            // 获得对应的处理器
            @SuppressWarnings("unchecked")
            TypeHandler<T> handler = (TypeHandler<T>) context.getCodecs().getHandler(propClass);
            // 提供配置
            if (handler instanceof ConfigAware) {
                // Handlers come from the shared registry, so each ConfigAware handler, including a
                // nested ObjectTypeHandler, gets the config just before use; without it a nested
                // object would have no config to resolve its types.
                ConfigAware aware = (ConfigAware) handler;
                aware.setConfig(context);
            }

            // A positive fixed length is read with no prefix; zero or less means a 4-byte int
            // length comes before the bytes.
            int len = handler.fixedLength();

            // 是否定长，
            if (len <= 0) {
                // 不是定长，则需要读出字节长度
                len = buffer.getInt();
                // The prefix counts toward the total checked after the loop: a String of two GBK
                // bytes followed by a Short costs 4 + 2 + 2 = 8, and the content length must be
                // exactly 8.
                count = count + 4;
                // A negative length, or one longer than the unread bytes, is rejected before
                // slicing.
                if (len < 0 || len > buffer.remaining()) {
                    throw new CodecException("Invalid length " + len + " of property: " + property.getName());
                }
            }

            // 累加字段长度
            count = count + len;

            // 提供给框架用的内容对象
            ContentBuffer slice = new ContentBuffer();
            // getSlice takes len bytes from the current position and moves the position past them,
            // so the next property starts right after this one and the nested handler sees only
            // its own bytes.
            slice.setBuffer(buffer.getSlice(len));
            slice.setLength(len);

            // 提供给框架用的坐标对象
            MessageTarget subTarget = new MessageTarget();
            // The nested target carries the property's own type or reference, which a nested
            // object handler uses to find its property list.
            subTarget.setType(property.getType());
            subTarget.setTypeRef(property.getTypeRef());

            // 完成该成员属性对象的解码
            Object value = handler.decode(session, slice, subTarget);

            // 通过反射为对象成员属性赋值
            this.setProperty(object, property.getName(), value);
        }

        // 判断总长度是否相同，如果不同则说明中间有问题
        if (count != content.getLength()) {
            // 长度不符
            throw new CodecException("Content length doesn't match, expected was " + content.getLength() + " but actual was " + count);
        }

        // 返回对象
        return object;
    }

    /**
     * 编码，将对象转换为二进制格式
     * 
     * @param session 当前会话
     * @param object 对象
     * @param target 当前坐标
     * @return 对象编码后的得到的内容缓冲
     * @throws CodecException
     */
    @Override
    public final ContentBuffer encode(IoSession session, Object object, MessageTarget target)
            throws CodecException {

        // 提供给框架用的内容对象
        ContentBuffer content = new ContentBuffer();

        // The buffer starts at 2048 bytes and grows as sub-encodings are appended; it is returned
        // unflipped, with its position after the last written byte.
        IoBuffer subBuffer = IoBuffer.allocate(2048).setAutoExpand(true);

        // length adds up every sub-encoding plus 4 for each length prefix, mirroring count in
        // decode; the String-then-Short example again gives 8.
        int length = 0;

        // 判断该坐标类型是否已固定，如果是，即无需查找类型定义，反之亦然
        List<Property> properties;
        // The property list is chosen exactly as in decode, so both directions agree on order.
        if (target.getType() != null) {
            properties = target.getProperties();
        } else {
            properties = context.getTypes().getTypeMapping(target.getTypeRef()).getProperties();
        }

        // 遍历属性，依次完成编码
        for (Property property : properties) {

            // Any failure for a property, including one thrown by a nested handler, is logged with
            // the property name and rethrown as a CodecException, which ends the whole encoding.
            try {

                // 获得对象的属性值
                Object value = this.getProperty(object, property.getName());

                // 获得属性类型
                String propertyType = this.resolveTypeName(property);
                // 获得属性类
                Class<?> propertyClass = context.getClassResolver().resolve(propertyType);
                // 获得类对应的处理器
                @SuppressWarnings("unchecked")
                TypeHandler<Object> handler = (TypeHandler<Object>) context.getCodecs().getHandler(propertyClass);
                // 提供配置
                if (handler instanceof ConfigAware) {
                    // The shared handler receives the config before use, as in decode.
                    ConfigAware aware = (ConfigAware) handler;
                    aware.setConfig(context);
                }

                // 提供给框架用的坐标对象
                MessageTarget subTarget = new MessageTarget();
                subTarget.setType(property.getType());
                subTarget.setTypeRef(property.getTypeRef());

                // 完成该成员属性的编码
                ContentBuffer subContent = handler.encode(session, value, subTarget);

                // 维护索引
                length = length + subContent.getLength();

                // 不定长的情况，需要补上长度信息
                if (handler.fixedLength() <= 0) {
                    // 此处前缀是int类型
                    subBuffer.putInt(subContent.getLength());
                    // The 4-byte length goes before the bytes it describes, the order decode reads
                    // them in; the flip on the next put sets the sub-buffer's limit to its written
                    // end and its position to 0, so exactly the encoded bytes are copied.
                    length = length + 4;
                }

                // 将子元素的编码结果写入到以当前class为root的buffer中去
                subBuffer.put(subContent.getBuffer().flip());

            } catch (Exception e) {
                log.error("Error while encoding property: {} of object: {}", property.getName(), object);
                throw new CodecException(e);
            }
        }

        // 压缩多余空间，起到释放内存空间作用
        subBuffer.capacity(subBuffer.limit());

        // 完成编码
        content.setLength(length);
        // Callers use the declared length, not the buffer's capacity, for instance when an
        // enclosing encode writes the length prefix.
        content.setBuffer(subBuffer);

        // 返回编码后的内容
        return content;
    }

    /**
     * 实例化对象，这里主要是完成无参构造函数的主动调用
     * 
     * @param type 对象类型
     * @return 实例化后的对象
     * @throws CodecException
     */
    protected Object instantiate(Class<?> type) throws CodecException {

        // newInstance needs an accessible no-arg constructor; an abstract class, an interface or a
        // missing constructor ends in a CodecException.
        try {
            return type.newInstance();
        } catch (InstantiationException e) {
            throw new CodecException(e);
        } catch (IllegalAccessException e) {
            throw new CodecException(e);
        }
    }

    /**
     * <b>通过反射获得对象名为name的属性值</b><br>
     * @param object 对象
     * @param name 成员属性名
     * @throws CodecException
     */
    protected Object getProperty(Object object, String name) throws CodecException {

        // 获得object的类
        Class<? extends Object> type = object.getClass();

        try {

            // 反射出object类的所有方法
            Method[] methods = type.getMethods();
            // The prefix is chosen from each method's own return type: only a method returning
            // primitive boolean is matched as isName, any other as getName, and the first match is
            // invoked with no arguments.
            for (Method method : methods) {
                String getterName;
                if (method.getReturnType() == boolean.class) {
                    getterName = "is" + capitalize(name);
                } else {
                    getterName = "get" + capitalize(name);
                }

                if (method.getName().equals(getterName)) {
                    // 调用该方法取值并返回
                    return method.invoke(object);
                }
            }

            // 未命中则抛出异常
            throw new NoSuchMethodException(name);

        } catch (Exception e) {
            // Any reflection failure, whether a missing getter or an exception thrown by it,
            // surfaces as one CodecException naming the property.
            throw new CodecException("Error getting property " + name + " of instance " + object, e);
        }

    }

    /**
     * <b>通过反射为object对象的名为name的成员属性赋值为value</b><br>
     * @param object 对象
     * @param name 成员属性名
     * @param value 值
     * @throws CodecException
     */
    protected void setProperty(Object object, String name, Object value) throws CodecException {

        try {
            // 获得object的类
            Class<? extends Object> type = object.getClass();
            // 构造set方法名
            String setterName = "set" + capitalize(name);
            // 反射出object所有的方法
            Method[] methods = type.getMethods();

            // 反射出当前类所有的set方法
            for (Method method : methods) {

                // The first public method with the setter name that getMethods returns is invoked
                // with the decoded value, whatever its parameter type; a value of the wrong type
                // fails in invoke and becomes a CodecException.
                if (method.getName().equals(setterName)) {
                    // 调用set方法进行赋值
                    method.invoke(object, value);
                    // 一次设值
                    return;
                }
            }

            // 未命中换找不到方法，则抛出异常
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new CodecException("Error setting property value : " + name, e);
        }
    }

    /**
     * 对象的数据类型都是不定长的
     */
    @Override
    public final int fixedLength() {
        // Returning -1 makes an enclosing object handler write and read a 4-byte length before
        // each nested object.
        return -1;
    }

    /**
     * <b>得到最终的类型名</b><br>
     * @param property 此类型的成员属性
     * @return 最终类型名
     */
    private String resolveTypeName(Property property) {

        // 获得设置在Property中的类型名称
        String propType = property.getType();

        // 如果该成员类型名为空，则从类型定义中查找，获得类型名
        if (propType == null) {
            // 获得成员属性的类型引用
            String propRef = property.getTypeRef();
            // An array reference resolves its element name and then adds "[]" back; for example,
            // "item[]" becomes resolveClassName("item") + "[]".
            if (propRef.endsWith("[]")) {
                propType = context.getTypes().resolveClassName(propRef.replace("[]", "")) + "[]";
            } else {
                propType = context.getTypes().resolveClassName(propRef);
            }
        }

        // A declared type is always used when set; the reference is consulted only when it is
        // null.
        return propType;
    }

    /**
     * 首字母大写
     * 
     * @param name 名称
     */
    private static String capitalize(String name) {

        String result = name;

        if (result != null && result.length() != 0) {
            // Only the first character changes, so name becomes Name; Locale.ENGLISH keeps the
            // result independent of the default locale, and null or empty input comes back
            // unchanged.
            result = result.substring(0, 1).toUpperCase(Locale.ENGLISH) + result.substring(1);
        }

        return result;

    }

    @Override
    public final void setConfig(CodecConfig context) {
        // The config is stored on this instance, and because registry handlers are shared, the
        // most recent call decides which config a nested use sees.
        this.context = context;
    }

}
