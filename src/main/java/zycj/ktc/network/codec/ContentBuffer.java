/*
 * Pairs a buffer with a byte count, so a type handler and the version-one codec agree on how many
 * content bytes belong to one message.
 */
package zycj.ktc.network.codec;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 内容缓冲区
 */
public final class ContentBuffer {

	/**
	 * 缓冲区长度
	 */
	private int length;
	
	/**
	 * 缓冲区
	 */
	private IoBuffer buffer;

	public final int getLength() {
		return length;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final void setBuffer(IoBuffer buffer) {
		this.buffer = buffer;
	}

	public final IoBuffer getBuffer() {
		return buffer;
	}


}
