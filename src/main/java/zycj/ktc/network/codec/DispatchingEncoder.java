/*
 * Chooses the encoder for a DataMessage by its version byte and hands the whole encode to it. Only
 * version 1 has an encoder, created on first use and then cached.
 */
package zycj.ktc.network.codec;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import zycj.ktc.network.DataMessage;
import zycj.ktc.network.codec.config.CodecConfig;

/**
 * 版本分发的数据编码器，按版本选择对应的编码器
 */
public final class DispatchingEncoder extends ProtocolEncoderAdapter {
	
	/**
	 * version, encoder
	 */
	private static Map<Short, ProtocolEncoder> encoders = new HashMap<Short, ProtocolEncoder>();
	
	private CodecConfig config;
	public DispatchingEncoder(CodecConfig config) {
		this.config = config;
	}

	@Override
	public final void encode(IoSession session, Object obj, ProtocolEncoderOutput out) throws Exception {
		// Any object other than a DataMessage fails this cast with a ClassCastException before any
		// bytes are written.
		DataMessage data = (DataMessage)obj;
		short version = (short)data.getVersion();
		// The map is static and shared by all instances, so a cached encoder keeps the config of
		// the instance that created it. Versions other than 1 cache null and throw on every call.
		ProtocolEncoder encoder = encoders.get(version);
		if (encoder == null) {
			if (1 == version) {
				encoder = new VersionOneEncoder(config);
			}
			encoders.put(version, encoder);
		}
		
		if (encoder == null) {
			throw new CodecException("No encoder found, data=" + data);
		} else {
			encoder.encode(session, obj, out);
		}
	}
 
}
