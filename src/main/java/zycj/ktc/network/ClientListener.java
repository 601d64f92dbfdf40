/*
 * Callbacks for a received message, a reply that did not arrive in time, and a failed send.
 */
package zycj.ktc.network;

public interface ClientListener {
	
	void onReceive(DataMessage data);
	
	/**
	 * 等待收到服务器回复超时
	 */
	void onTimeout(MessageOptions options);
	
	void onError(MessageOptions options, Exception ex);
}
