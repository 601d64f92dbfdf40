/*
 * Checked exception the codec throws for unrecognised frames, versions with no decoder or encoder,
 * undefined message types, and wrapped decode failures.
 */
package zycj.ktc.network.codec;

/**
 * 编码/解码异常，一般为编码/解码的配置错误
 */
public class CodecException extends Exception {

	private static final long serialVersionUID = 308415973843592848L;

	public CodecException() {
	}

	public CodecException(String message) {
		super(message);
	}

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}

	public CodecException(Throwable cause) {
		super(cause);
	}
	
}
