// Stand-in for the chat-app pay SDK's event handler interface (obfuscated name b).
package com.b.a.b.g;

public interface b {
	void a(com.b.a.b.d.b resp);
}
