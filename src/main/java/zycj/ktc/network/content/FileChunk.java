/*
 * Serializable holder for one piece of a file: an id, a file name, a total, a sequence number, a
 * start value and the piece's bytes. Only the setters fill it, and its size is derived from the
 * byte array rather than stored.
 */
package zycj.ktc.network.content;

import java.io.Serializable;

public class FileChunk implements Serializable{

	private static final long serialVersionUID = 9119309403666712900L;
	private String id;

	private String fileName;

	private int total;
	
	private int sequence;

	private byte[] chunk;
	
	/**
	 * Stays 0 unless setStart is called.
	 */
	private int start = 0;

	public byte[] getChunk() {
		return chunk;
	}

	public String getFileName() {
		return fileName;
	}

	public String getId() {
		return id;
	}

	public int getSequence() {
		return sequence;
	}

	public int getSize() {
		// Computed from the array, so a chunk with no bytes set reports 0 instead of throwing; a
		// 512-byte array gives 512.
		return chunk!=null?chunk.length:0;
	}

	public int getStart() {
		return start;
	}

	public int getTotal() {
		return total;
	}

	public void setChunk(byte[] chunk) {
		this.chunk = chunk;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		// Prints the size, not the bytes, so a large chunk does not flood a log line.
		return "FileChunk [id=" + id + ", sequence=" + sequence + ", start=" + start + ", fileName=" + fileName + ", total=" + total
				+ ", chunksize=" + getSize() + "]";
	}

}
