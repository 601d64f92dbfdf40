package com.synetec.ktc.pay;

/**
 * The pay SDK's result text, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
	public String resultStatus;
	public String memo;
	public String result;

	public PayResult(String rawResult) {
		if (rawResult == null || "".equals(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}
}
