package zycj.ktc.network.codec.config;

import network.codec.type.ClassResolver;
import network.codec.type.TypeHandlerRegistry;

/**
 * Holds the handler registry, class resolver, message registry and type mappings for one codec
 * setup. Each is created when the config is built and has no setter, so they stay fixed for the
 * config's lifetime. ConfigXmlHandler fills the types and messages.
 */
public final class CodecConfig
{
    private TypeHandlerRegistry codecs = new TypeHandlerRegistry();

    private ClassResolver classResolver = new ClassResolver();

    private MessageRegistry messages = new MessageRegistry();

    private TypeMappings types = new TypeMappings();

    public final TypeHandlerRegistry getCodecs()
    {
        return codecs;
    }

    public final MessageRegistry getMessages()
    {
        return messages;
    }

    public final TypeMappings getTypes()
    {
        return types;
    }

    public final ClassResolver getClassResolver()
    {
        return classResolver;
    }
}
