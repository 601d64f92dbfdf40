/*
 * Serialises a DataMessage into one version-one frame. The frame is a 22-byte fixed header, a
 * four-byte body length, a reply-code byte for replies only, then the body. JSON content is
 * written as GBK text and may be encrypted with the keystore public key. Other content is encoded
 * by the TypeHandler configured for the message's target class and may also be encrypted. The
 * finished buffer is flipped and written to the session output.
 */
package zycj.ktc.network.codec;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zycj.ktc.network.DataMessage;
import zycj.ktc.network.KeyStoreCrypto;
import zycj.ktc.network.codec.config.CodecConfig;
import zycj.ktc.network.codec.config.ConfigAware;
import zycj.ktc.network.codec.config.MessageMapping;
import zycj.ktc.network.codec.config.MessageTarget;
import network.codec.type.TypeHandler;

/**
 * Version-1的数据编码器
 */
public class VersionOneEncoder extends ProtocolEncoderAdapter {
	
	private static Logger logger = LoggerFactory.getLogger(VersionOneEncoder.class);
	
	private CodecConfig config;
	
	public VersionOneEncoder(CodecConfig config) {
		this.config = config;
	}

	@Override
	public void encode(IoSession session, Object object, ProtocolEncoderOutput out) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, CodecException {
		
		DataMessage data  = (DataMessage)object;
		//buffer可能为1k以上，所以设置自动扩展
		IoBuffer buffer = IoBuffer.allocate(1024).setAutoExpand(true);
		buffer.putShort((short)-22389);//魔数0xA88B
		buffer.put(data.getVersion());//1
		buffer.put(data.getTransportFormat());//1
		buffer.putLong(data.getSessionId());//8
		buffer.putInt(data.getType());//4
		buffer.put(data.getFlag());//1
		buffer.putInt(data.getId());//4
		buffer.put(data.getEncrypted());//1
		//这里已经放入22字节
		
		//transportFormat等于2的话，说明是json消息，
		if(data.getTransportFormat() == DataMessage.JSON){
			// For example, a REPLY with JSON content "ok" takes 22 header bytes, 4 length bytes, 1
			// reply-code byte and 2 body bytes, 29 in total. That matches the decoder's check of
			// 26 plus body plus reply byte.
			if(data.getEncrypted() != DataMessage.ENCRYPTED){
				String content = (String)data.getContent();
				// Null, empty or whitespace-only text is sent as a zero-length body.
				if(content != null && !content.trim().equals("")){
					byte[] result = ((String)data.getContent()).getBytes("GBK");
					//body长度
					buffer.putInt(result.length);
					//replayCode
					if(data.getFlag() == DataMessage.REPLY){
						buffer.put(data.getReplyCode());
					}
					buffer.put(result);
				}else{
					buffer.putInt(0);
					//replayCode
					if(data.getFlag() == DataMessage.REPLY){
						buffer.put(data.getReplyCode());
					}
				}
			}else{
				String content = (String)data.getContent();
				byte[] result = new byte[0];
				if(content != null && !content.trim().equals("")){
					// Every encrypted send loads the keystore and Base64-encodes the key and
					// decodes it again. The length written afterwards is the ciphertext length,
					// not the plain-text length.
					result = KeyStoreCrypto.encryptWithPublicKey(content.getBytes("GBK"),KeyStoreCrypto.encodePublicKey(KeyStoreCrypto.loadLocatorKeys()));
				}
				//body长度
				buffer.putInt(result.length);
				//replayCode
				if(data.getFlag() == DataMessage.REPLY){
					buffer.put(data.getReplyCode());
				}
				buffer.put(result);
			}
		}else{//不是json消息
			// Non-JSON messages need a mapping for their type, even when the body turns out to be
			// empty.
			MessageMapping message = config.getMessages().getMessage(data.getType());
			if (message == null) {
				throw new CodecException("Message type is not defined in the codec config: " + data.getType());
			}
			MessageTarget target = config.getMessages().findTarget(data.getType(), data.getReplyCode());
			// No target, or a target with neither type nor typeRef, means the message has no body,
			// so only a zero length is written.
			if (target == null || (target.getType() == null && target.getTypeRef() == null)) {
				//NA消息
				buffer.putInt(0);
				//replayCode
				if(data.getFlag() == DataMessage.REPLY){
					buffer.put(data.getReplyCode());
				}
			} else {
				String type = null;
				if (target.getType() != null) {
					type = target.getType();
				} else {
					type = config.getTypes().resolveClassName(target.getTypeRef());
				}
				if (type == null) {
					throw new CodecException("No type or type-ref is specified for message " + message.getId());
				}
				Class<?> contentType = config.getClassResolver().resolveClass(type);
				TypeHandler handler = config.getCodecs().getHandler(contentType);
				if (handler instanceof ConfigAware) {
					((ConfigAware) handler).setConfig(config);
				}
				ContentBuffer cache = null;
				try{
					// Encoding errors are logged together with the message and rethrown unchanged.
					cache = handler.encode(session, data.getContent(), target);
				}catch(Exception e){
					logger.error("Error encoding message:{}", data);
					throw e;
				}
				// The handler's buffer must hold contentLength bytes starting at position 0,
				// because both branches below flip it to read those bytes back.
				int contentLength = cache.getLength();
				if(data.getEncrypted() == DataMessage.ENCRYPTED){
					//encrypt
					byte[] result = new byte[contentLength];
					IoBuffer bufferContent = cache.getBuffer();
					IoBuffer flipBuffer = bufferContent.flip();
					flipBuffer.get(result);
					result = KeyStoreCrypto.encryptWithPublicKey(result,KeyStoreCrypto.encodePublicKey(KeyStoreCrypto.loadLocatorKeys()));
					buffer.putInt(result.length);
					//replayCode
					if(data.getFlag() == DataMessage.REPLY){
						buffer.put(data.getReplyCode());
					}
					buffer.put(result);
				}else{
					//body长度
					buffer.putInt(contentLength);
					//replayCode
					if(data.getFlag() == DataMessage.REPLY){
						buffer.put(data.getReplyCode());
					}
					buffer.put(cache.getBuffer().flip());
				}
				// The handler's buffer is freed only after its bytes have been copied into the
				// frame.
				cache.getBuffer().free();
			}
		}
		//设置capacity
		buffer.capacity(buffer.limit());
		// Flipping makes the written bytes readable from position 0 before the buffer is handed to
		// Mina.
		buffer.flip();
		out.write(buffer);
		buffer.free();
	}

}
