package zycj.ktc.network.codec.config;

/**
 * Lets a handler receive the config; ArrayCodec calls setConfig on element handlers before using
 * them.
 */
public interface ConfigAware
{
    public void setConfig(CodecConfig codecConfig);
}
