/*
 * Checks a frame's leading magic value and version byte, then hands the buffer to the decoder for
 * that version, creating VersionOneDecoder on first use. Mina's cumulative decoder calls doDecode
 * repeatedly. Returning false keeps the accumulated bytes until more arrive; returning true means
 * one message was written, and decoding resumes at the new position.
 */
package zycj.ktc.network.codec;

import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zycj.ktc.network.codec.config.CodecConfig;

/**
 * 数据解码器，
 * 魔数不符时抛出异常
 * 有魔数：
 * 判断版本号，分别使用对应版本的解析器
 */
public class DispatchingDecoder extends CumulativeProtocolDecoder {
	
	private static Logger logger = LoggerFactory.getLogger(DispatchingDecoder.class);
	
	/**
	 * version, decoder
	 */
	private static Map<Short, MessageDecoder> decoders = new HashMap<Short, MessageDecoder>();
	
	private CodecConfig config;
	
	public DispatchingDecoder(CodecConfig config) {
		this.config = config;
	}

	/**
	 * @param in 从Socket中读中的数据
	 * @param out 解析完毕后的对象
	 */
	@Override
	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws CodecException {
		boolean finished = false;
		//每个消息的魔数和版本号是固定的，分别占两个字节和一个字节
		int position = in.position();
		//测试数据包是否包含魔数和版本号
		short version;
		// With fewer than three bytes the version cannot be read yet. Version 0 makes the method
		// return false and wait for more data.
		if (in.remaining() < 3) {
			version = 0;
		} else {
			if (-22389 != in.getShort(position)) {
				throw new CodecException("Unrecognized message:" + in);
			}
			version = in.get(position + 2);
		}
		if (version > 0) {
			//查找适合版本的解析器
			MessageDecoder decoder = decoders.get(version);
			if (decoder == null) {
				if (1 == version) {
					decoder = new VersionOneDecoder(config);
				}
				// Any version other than 1 caches null here, so every later frame of that version
				// throws CodecException again.
				decoders.put(version, decoder);
			}
			
			if (decoder != null) {
				finished = decoder.decode(session, in, out);
			} else {
				throw new CodecException("No decoder found, version=" + version);
			}
		}
		
		return finished;
	}
}
