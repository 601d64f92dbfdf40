/*
 * Holds one protocol message: the header fields that the version-one codec writes and reads in a
 * fixed order, plus the content object. Senders fill it through the setters and the encoder reads
 * it back through the getters. The decoder does the reverse and then calls setDefaultVersion. The
 * version byte decides which encoder handles the message, and id together with type forms the key
 * built by getIdType.
 */
package zycj.ktc.network;

import java.io.Serializable;

/**
 * 服务器收到/发送的数据
 * 版本1
 */
public class DataMessage implements Serializable {

	/**
	 * These values belong to transportFormat. They share numbers with REPLY and ENCRYPTED but
	 * describe different fields, so compare each field only with its own constants.
	 */
	public final static byte USERDEFINED = 1;
	
    public final static byte JSON = 2;

    private static final long serialVersionUID = 4603913305706936801L;
    

    /**
     * content as request
     */
    public final static byte REQUEST = 0;
    
    /**
     * content as reply 1
     */
    public final static byte REPLY = 1;
    /**
     * not encrypted
     */
    public final static byte UNENCRYPTED = 0;

    /**
     * encrypted 1
     */
    public final static byte ENCRYPTED = 1;
    public final static byte VERSION_1 = 1;
    /**
     * getReplyCode returns this for any message whose flag is not REPLY. The decoder also stores
     * it for requests, which carry no reply-code byte on the wire.
     */
    public final static byte REPLYCODE_NA = -1;

    /**
     * 传输内容格式，暂时支持1:用户自定义 2:json
     */
    private byte transportFormat = USERDEFINED;

    /**
     * 内容是否加密 0:未加密 1:加密
     */
    private byte isEncrypted = UNENCRYPTED;
    /**
     * 版本，默认是1
     */
    private byte version = VERSION_1;
    /**
     * 消息类型，根据它决定业务处理类
     */
    private int type;
    /**
     * 消息ID
     */
    private int id;
    
    /**
     * 内容长度
     */
    private int contentLength;
    
    /**
     * 标志 0:请求 1:回复
     */
    private byte flag;
    
    /**
     * replyCode不为请求时才有
     */
    private byte replyCode;
    
    /**
     * 当前会话ID
     */
    private long sessionId;
    
    /**
     * 内容 根据transportFormat， 可能是对象，也可能是String
     */
    private Object content;

    public DataMessage() {
	}
    
    public DataMessage(int type) {
		this.type = type;
	}

    /**
     * Joins id, a hyphen and type, so id 7 with type 3 gives "7-3". MessageOptions.getDataKey
     * returns this string, so two messages with the same id but different types get different
     * keys.
     */
    public final Object getIdType() {
        return id + "-" + type;
    }

    public final void setReplyCode(byte replyCode) {
        this.replyCode = replyCode;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public final void setContent(Object content) {
        this.content = content;
    }

    public final int getType() {
        return type;
    }


    public final void setFlag(byte flag) {
        this.flag = flag;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public final void setTransportFormat(byte transportFormat) {
        this.transportFormat = transportFormat;
    }

    public final void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public final Object getContent() {
        return content;
    }

    public final void setEncrypted(byte isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public final int getContentLength() {
        return contentLength;
    }

    /**
     * A stored reply code is hidden unless the flag is REPLY. With flag REQUEST and replyCode 5
     * this returns -1, and that -1 is what the encoder passes to findTarget for requests.
     */
    public final byte getReplyCode() {
        if (flag == REPLY) {
            return replyCode;
        }
        return REPLYCODE_NA;
    }

    public final byte getFlag() {
        return flag;
    }

    public final long getSessionId() {
        return sessionId;
    }

    public final byte getVersion() {
        return version;
    }

    /**
     * This is the only method that changes the version. It resets it to VERSION_1, the only
     * version the dispatching codecs can handle.
     */
    public final void setDefaultVersion() {
        version = VERSION_1;
    }

    public final byte getTransportFormat() {
        return transportFormat;
    }

    public final byte getEncrypted() {
        return isEncrypted;
    }

    @Override
    public String toString() {
        return "DataMessage [transportFormat=" + transportFormat + ", IsEncrypted=" + isEncrypted + ", type=" + type + ", id="+id+", contentLength="+contentLength+", flag="+flag+", replyCode=" + replyCode + ", sessionId=" + sessionId + ", version=" + version +", content="+content+ "]";
    }
    
    
}
