/*
 * Decodes one version-one frame, but only once the whole frame has arrived. isDataAvailable first
 * checks the header with absolute reads and restores position and limit. decode then reads the
 * header fields in wire order, builds a DataMessage, and decodes the body according to its
 * transport format. User-defined bodies go through decodeMessage, which looks up the configured
 * target class and its TypeHandler, while JSON bodies become GBK strings. Any failure is logged
 * and rethrown as a CodecException.
 */
package zycj.ktc.network.codec;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.SneakyThrows;
import zycj.ktc.common.utils.RSAUtils;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.codec.config.CodecConfig;
import zycj.ktc.network.codec.config.ConfigAware;
import zycj.ktc.network.codec.config.MessageTarget;
import network.codec.type.TypeHandler;

/**
 * Version-1的数据解码器
 */
public class VersionOneDecoder implements MessageDecoder {
	
	private static Logger logger = LoggerFactory.getLogger(VersionOneDecoder.class);
	
	private CodecConfig config;
	
	public VersionOneDecoder(CodecConfig config) {
		this.config = config;
	}

	/**
	 * 根据文档定义开始处理，<br />
     * {@link DataMessage DataMessage} <br />
     */
	@Override
	@SneakyThrows
	public final boolean decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
		//检查是否已接受完毕
		DataMessage data = null;
		// Returning false leaves the buffer untouched, so the cumulative decoder keeps the bytes
		// and calls again when more arrive.
		if(!isDataAvailable(in)){
			return false;
		}else{
			/**
			* 传输内容格式
			*/
			byte transportFormat;
			/**
			* 内容是否加密
			*/
			byte IsEncrypted;
			/**
			* 消息类型，根据它决定业务处理类
			*/
			int type;
			/**
			* 消息ID
			*/
			int id;
			
			/**
			* 消息主体长度
			*/
			int bodyLength;
			
			/**
			* 消息标识，请求或回复
			*/
			byte flag;
			
			/**
			* 回复码，仅回复消息才有
			*/
			byte replyCode;
			
			/**
			* 当前会话ID
			*/
			long sessionId;
			
			//解码后要还原的limit值
			int limit = in.limit();
			
			data = new DataMessage();
			//这里直接从in里按顺序读取即可
			//跳过魔数+version
			in.position(in.position() + 3);
			transportFormat = in.get();
			sessionId = in.getLong();
			type = in.getInt();
			flag = in.get();
			id = in.getInt();
			IsEncrypted = in.get();
			bodyLength = in.getInt();
			//如果是REPLY消息 要再获取一个replyCode
			replyCode = ((flag == DataMessage.REPLY) ? in.get():DataMessage.REPLYCODE_NA);
			
			data.setSessionId(sessionId);
			data.setType(type);
			data.setFlag(flag);
			data.setId(id);
			data.setEncrypted(IsEncrypted);
			data.setTransportFormat(transportFormat);
			data.setContentLength(bodyLength);
			data.setReplyCode(replyCode);
			data.setDefaultVersion();
			
			Object content = null;
			try{
				if (transportFormat == DataMessage.USERDEFINED) {
					if (IsEncrypted == DataMessage.ENCRYPTED) {//已加密数据处理
						//加密的内容要先读取出来
						byte[] decrypted = new byte[bodyLength];
						// The whole body is read out first, and contentLength is then reset to the
						// decrypted size. The handler therefore reads that many bytes from the new
						// buffer, not the on-wire length.
						in.get(decrypted);
						// 用私钥解密
						decrypted = RSAUtils.decryptByPrivateKey(decrypted, RSAUtils.getPrivateKey(RSAUtils.genKeyPair()));
						data.setContentLength(decrypted.length);
						//放在新的IoBuffer中解析
						IoBuffer newIn = IoBuffer.allocate(decrypted.length);
						newIn.put(decrypted);
						newIn.flip();
						content = decodeMessage(data, session, newIn);
					} else {//未加密数据处理 直接解析 in中剩余即是内容
						// The handler reads straight from in, and nothing moves in's position
						// afterwards. It must consume exactly contentLength bytes, or the next
						// frame will start at the wrong offset.
						content = decodeMessage(data, session, in);
					}
				} else if (transportFormat == DataMessage.JSON) {
					byte[] bytes = new byte[bodyLength];
					in.get(bytes);
					if (IsEncrypted != DataMessage.ENCRYPTED) {//直接读为字符串
						// JSON text is decoded as GBK, the same charset the encoder uses.
						content = new String(bytes, "GBK");
					}
		        } else {
		            throw new CodecException("没有此格式的解码器");
		        }
			}catch(Exception e){
				// The CodecException thrown for an unknown format is caught here as well, so it
				// arrives wrapped inside a second CodecException.
				logger.error("Error decoding message:{}",data);
				throw new CodecException(e);
			}finally{
				//最后要恢复IoBuffer的limit值
				in.limit(limit);
			}
			
			data.setContent(content);

			out.write(data);
			
			return true;
		}
	}
		
	/**
	 * 根据data，对in进行解码
	 * @param data
	 * @param session
	 * @param in
	 * @throws CodecException 
	 */
	private Object decodeMessage(DataMessage data, IoSession session, IoBuffer in) throws CodecException {
		Object content = null;
		// Requests pass a reply code of -1 here, because getReplyCode hides any stored value when
		// the flag is not REPLY.
		MessageTarget target = config.getMessages().findTarget(data.getType(), data.getReplyCode());
		if (target != null) {
			String type = target.getType();
			// An explicit class name takes priority; otherwise typeRef is resolved through the
			// type registry. A null from either path leaves content null.
			if (type == null) {
				type = config.getTypes().resolveClassName(target.getTypeRef());
			}
			if (type != null) {
				Class<?> contentType = config.getClassResolver().resolveClass(type);
				TypeHandler handler = config.getCodecs().getHandler(contentType);
				// Handlers that implement ConfigAware have the config set on every decode, before
				// they are used.
				if (handler instanceof ConfigAware) {
					((ConfigAware) handler).setConfig(config);
				}
				ContentBuffer buffer = new ContentBuffer();
				buffer.setBuffer(in);
				buffer.setLength(data.getContentLength());
				content = handler.decode(session, buffer, target);
			}
		}
		return content;
	}

	/**
	* 仅当参数值 buffer 的数据已收齐的情况下, 
	* 此方法返回 true, 其余情况下, 必需返回 false
	*/
	private boolean isDataAvailable(IoBuffer in) throws CodecException {
		// These 26 bytes hold the magic value, version, format, session id, type, flag, id,
		// encryption flag and body length. The optional reply-code byte is counted separately.
		final byte HEADERLENGTH = 26;
		/**
		* 消息主体长度
		*/
		int bodyLength;
		
		/**
		* 消息标识，请求或回复
		*/
		byte flag;
		
		boolean available;
		
		//下面所有定位不能影响此IoBuffer状态，所以要标记
		int lim = in.limit();
		int pos = in.position();
		try {
		//剩余数据小于HEADERLENGTH，说明头信息还没到达
		if(in.remaining() < HEADERLENGTH){
			logger.debug("Message header hasn't arrived.");
			available = false;
		} else {
			final int position = in.position();
			if (-22389 != in.getShort(position)) {
				throw new CodecException("Unrecognized message:" + in);
			}
			int type = in.getInt(position + 12);
			flag = in.get(position + 16);
			int id = in.getInt(position + 17);
			//如果是reply，需要一个replyCode字节
			byte replyCode = ((flag == DataMessage.REPLY) ? (byte)1:(byte)0);
			
			bodyLength = in.getInt(position + 22);
			if (bodyLength < 0) {
				throw new CodecException("Invalid body length:" + bodyLength);
			}
			// Long arithmetic prevents overflow: bodyLength Integer.MAX_VALUE plus reply byte 1
			// would wrap to a negative int and wrongly pass as available. For example, a reply
			// with a 100-byte body needs at least 127 remaining bytes.
			available = (long) in.remaining() - HEADERLENGTH >= (long) bodyLength + replyCode;
			if (!available) {
				logger.debug("isDataAvailable:Message header arrived, waiting for body data, type={},reply={},length={},id={},remaining={}", type,flag == DataMessage.REPLY,bodyLength,id,in.remaining());
			}
		}
		} finally{
			in.position(pos);
			in.limit(lim);
		}
		
		return available;
	}

}
