/*
 * Parser that splits the raw text on ';' and keeps what lies inside the braces of the resultStatus
 * part; null or empty input leaves resultStatus null.
 */
package com.synetec.ktc.pay;

/**
 * The pay SDK's result text, "resultStatus={9000};memo={...};result={...}": its resultStatus part.
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null || "".equals(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
			}
		}
	}
}
