/*
 * Serializable message payload with a nullable numeric id, a brief text, three free-form extra
 * strings, a broadcast flag and a type string. The class has only accessors and a toString that
 * lists every field, so any meaning of the extra values or of type lies with the code that sets
 * and reads them.
 */
package zycj.ktc.network.content;

import java.io.Serializable;

public class GenericPush implements Serializable {

	private static final long serialVersionUID = 7729322005823924673L;

	/**
	 * Boxed Integer, so an id that was never set reads as null rather than 0.
	 */
	private Integer pushId;
	
	private String brief;
	
	private String extraValue;
	private String extraValue1;
	private String extraValue2;
	
	/**
	 * Primitive, so it is false until setBroadcast(true) is called.
	 */
	private boolean broadcast;
	
	private String type;
	
	public String getBrief() {
		return brief;
	}

	public String getExtraValue() {
		return extraValue;
	}
	
	

	public String getExtraValue1() {
		return extraValue1;
	}

	
	public String getExtraValue2() {
		return extraValue2;
	}

	public Integer getPushId() {
		return pushId;
	}

	public String getType() {
		return type;
	}

	public boolean isBroadcast() {
		return broadcast;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setBroadcast(boolean broadcast) {
		this.broadcast = broadcast;
	}

	public void setExtraValue(String extraValue) {
		this.extraValue = extraValue;
	}

	public void setExtraValue1(String extraValue1) {
		this.extraValue1 = extraValue1;
	}

	public void setExtraValue2(String extraValue2) {
		this.extraValue2 = extraValue2;
	}

	public void setPushId(Integer pushId) {
		this.pushId = pushId;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "GenericPush [pushId=" + pushId + ", brief=" + brief + ", extraValue=" + extraValue + ", extraValue1=" + extraValue1
				+ ", extraValue2=" + extraValue2 + ", broadcast=" + broadcast + ", type=" + type + "]";
	}

}
