// Stand-in for the chat-app pay SDK's response class (obfuscated name b): a pay response with its result code.
package com.b.a.b.d;

public class b {
	/** Result code: 0 paid, -1 error, -2 cancelled. */
	public int a;

	/** Response type; 5 is the pay response. */
	public int a() {
		return 5;
	}
}
