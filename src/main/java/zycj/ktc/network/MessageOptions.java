/*
 * Wraps an outgoing DataMessage together with the listener to notify and a timeout in seconds.
 * getDataKey exposes the message's id-type string as the key for these options. The retry and
 * send-time fields have no accessors in this class.
 */
package zycj.ktc.network;

import java.io.Serializable;

/**
 * 消息发送选项
 */
public class MessageOptions implements Serializable {

	private static final long serialVersionUID = -153497923303156479L;

	/**
	 * 发送数据
	 */
	private DataMessage data;
	
	/**
	 * 已重试次数
	 */
	private int retried;
	
	/**
	 * 重试次数上限
	 */
	private int retryLimit;
	
	/**
	 * 请求发送时间
	 */
	private long sendTime;
	
	/**
	 * 超时秒数
	 */
	private int timeout;
	
	private ClientListener clientListener = null;
	
	public MessageOptions() {
		data = new DataMessage();
	}
	
	public MessageOptions(int type) {
		data = new DataMessage(type);
	}

	public final Object getDataKey() {
		return data != null ? data.getIdType():null;
	}
	
	public final void setClientListener(ClientListener clientListener) {
		this.clientListener = clientListener;
	}

	public final DataMessage getData() {
		return data;
	}

	public final ClientListener getClientListener() {
		return clientListener;
	}

	public final int getTimeout() {
		return timeout;
	}

	/**
	 * timeout stays 0 until this method sets it to 30 seconds. The TIMEOUTSECONDS constant is
	 * separate and this class does not read it.
	 */
	public final void setDefaultTimeout() {
		this.timeout = 30;
	}
	
	@Override
	public String toString() {
		return "MessageOptions [data=" + data + ", retried=" + retried + ", retryLimit=" + retryLimit + ", timeout=" + timeout + ", clientListener=" + clientListener + "]";
	}
	
	/**
	 * Client默认超时时间
	 */
	public final static int TIMEOUTSECONDS = 20;
}
