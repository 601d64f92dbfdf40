/*
 * Checked exception offering the four usual constructor forms, so callers can give a message, a
 * cause, both, or neither.
 */
package zycj.ktc.network;

public class ClientException extends Exception {
	
	private static final long serialVersionUID = -2295048500960807723L;
	
	public ClientException() {
	}

	public ClientException(String message) {
		super(message);
	}

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public ClientException(Throwable cause) {
		super(cause);
	}
}
