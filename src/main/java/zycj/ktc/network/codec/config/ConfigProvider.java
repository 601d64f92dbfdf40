package zycj.ktc.network.codec.config;

/**
 * Supplies a CodecConfig; XmlConfigLoader returns the config it parsed in its constructor.
 */
public interface ConfigProvider
{
    public CodecConfig getConfig();
}
