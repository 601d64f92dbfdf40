// Backend stand-in part: one decoded request as a handler sees it.
package backend;

import java.util.Map;

import com.alibaba.fastjson.JSON;

import zycj.ktc.network.DataMessage;

public final class Request {
    private final BackendServer server;
    private final DataMessage data;
    long replySessionId;

    Request(BackendServer server, DataMessage data) {
        this.server = server;
        this.data = data;
        this.replySessionId = data.getSessionId();
    }

    /** The decoded content: a Map or the bean class that codec.xml names. */
    public Object content() {
        return data.getContent();
    }

    /** The content as a Map (a bean is turned into one). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> map() {
        Object content = data.getContent();
        if (content instanceof Map) {
            return (Map<String, Object>) content;
        }
        return (Map<String, Object>) JSON.toJSON(content);
    }

    /** A String value of the map content ("" when absent). */
    public String str(String key) {
        Object v = map().get(key);
        return v == null ? "" : v.toString();
    }

    /** The member logged in with this request's session id, or null. */
    public Member member() {
        return server.state().bySession(data.getSessionId());
    }

    public BackendServer server() {
        return server;
    }

    /** The session id the reply carries (the request's unless a handler sets another, e.g. at login). */
    public void replySessionId(long sessionId) {
        this.replySessionId = sessionId;
    }
}
