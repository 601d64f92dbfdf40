/*
 * Checked exception for network failures, created with or without a message.
 */
package zycj.ktc.network;

/**
 * 网络异常
 */
public class NetworkException extends Exception {

	private static final long serialVersionUID = 7220052813433913896L;

	public NetworkException() {
	}

	public NetworkException(String message) {
		super(message);
	}
}
