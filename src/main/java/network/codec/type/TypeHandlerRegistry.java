/*
 * Maps Java classes to the handler instances the codec uses, all created once in the constructor
 * and shared by every lookup. getHandler tries an exact class match first, then falls back to the
 * Object[] handler for array classes or to ObjectTypeHandler for anything else, so an unregistered
 * plain class is handled property by property. The static primitiveWrappers table pairs six
 * wrapper classes and their array classes with their primitive counterparts.
 */
package network.codec.type;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** <b>类型处理器注册器</b><br>
 * 是否继承及实现<code>TypeHandler&lt;T&gt;</code>:否<br>
 */
public final class TypeHandlerRegistry {

    /* 
     * 封装类型到基本类型的映射。
     */
    private static final Map<Class<?>, Class<?>> primitiveWrappers;

    static {
        // An anonymous HashMap subclass fills the twelve entries in its instance initialiser.
        primitiveWrappers = new HashMap<Class<?>, Class<?>>() {

            {
                // Boolean & boolean
                put(Boolean.class, boolean.class);
                put(Boolean[].class, boolean[].class);

                // Byte & byte
                put(Byte.class, byte.class);
                put(Byte[].class, byte[].class);

                // Short & short
                put(Short.class, short.class);
                put(Short[].class, short[].class);

                // Integer & int
                put(Integer.class, int.class);
                put(Integer[].class, int[].class);

                // Long & long
                put(Long.class, long.class);
                put(Long[].class, long[].class);

                // Double & double
                put(Double.class, double.class);
                put(Double[].class, double[].class);
            }

        };
    }

    /* 不同数据类型的处理器 */
    private final Map<Class<?>, TypeHandler<?>> handlers = new HashMap<Class<?>, TypeHandler<?>>();

    /** <b>默认类型注册器</b> */
    public TypeHandlerRegistry() {

        // -->> 注册内置的类型转换器

        this.register(Boolean.class, new BooleanCodec());
        // Wrapper handlers are keyed by the wrapper class, so a primitive class such as
        // short.class has no exact entry.
        this.register(Byte.class, new ByteCodec());
        this.register(Short.class, new ShortTypeHandler());
        this.register(Integer.class, new IntegerCodec());
        this.register(Long.class, new LongCodec());
        this.register(String.class, new StringTypeHandler());
        this.register(Map.class, new MapCodec());

        // byte[] has its own entry, so it is matched exactly instead of falling through to the
        // Object[] handler.
        this.register(byte[].class, new ByteArrayCodec());
        // The Object entry serves every non-array class that has no handler of its own.
        this.register(Object.class, new ObjectTypeHandler());
        this.register(Object[].class, new ArrayCodec());
        this.register(Date.class, new DateCodec());
        
        this.register(Double.class, new DoubleCodec());

    }

    /**
     * <b>注册类型处理器，覆盖策略</b><br>
     * 
     * @param clazz 被处理的类型
     * @param handler 对类型的处理
     */
    private <T> void register(Class<T> clazz, TypeHandler<? extends T> handler) {
        // put replaces any earlier handler registered for the same class.
        handlers.put(clazz, handler);
    }

    /**
     * <b>获得指定类型的类型处理器</b><br>
     * @param clazz 类型
     * @return 类型处理器
     */
    @SuppressWarnings("unchecked")
    public final <T> TypeHandler<T> getHandler(Class<T> clazz) {

        // 找到对应的处理器
        TypeHandler<T> handler = (TypeHandler<T>) handlers.get(clazz);

        // 未注册的类型，则注意区分数组
        if ((handler == null) && (clazz != null)) {
            // For example, String[].class gets the Object[] handler and short.class gets
            // ObjectTypeHandler, while a null class skips this fallback and yields null.
            if (clazz.isArray()) {
                handler = (TypeHandler<T>) handlers.get(Object[].class);
            } else {
                handler = (TypeHandler<T>) handlers.get(Object.class);
            }
        }

        // 命中处理器则返回
        return handler;
    }

}
