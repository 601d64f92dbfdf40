package zycj.ktc.network.codec;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**消息解码器*/
public interface MessageDecoder {

	/**
	 * 解码
	 * @param session 当前会话
	 * @param in 接收完数据的IoBuffer
	 * @param out 解析完毕的databean存储地
	 * @return 是否解析完毕
	 */
	boolean decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out);
}
