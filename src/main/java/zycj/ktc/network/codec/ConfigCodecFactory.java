/*
 * Builds one dispatching decoder and one dispatching encoder from the configuration, which is read
 * once at construction. The same pair is handed to every session. Mina's cumulative decoder keeps
 * per-session partial data in the session itself, not in this factory.
 */
package zycj.ktc.network.codec;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

import zycj.ktc.network.codec.config.CodecConfig;
import zycj.ktc.network.codec.config.ConfigProvider;

public final class ConfigCodecFactory implements ProtocolCodecFactory {

	private ProtocolDecoder decoder;
	private DispatchingEncoder encoder;
	
	public ConfigCodecFactory(ConfigProvider configProvider) {
		CodecConfig config = configProvider.getConfig();
		decoder = new DispatchingDecoder(config);
		encoder = new DispatchingEncoder(config);
	}
	@Override
	public final ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}

	@Override
	public final ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

}
