/*
 * Registry of message mappings keyed by message id, filled from the XML and queried by findTarget
 * to choose the request or reply target for an incoming id and code.
 */
package zycj.ktc.network.codec.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageRegistry
{
    private Map<Integer, MessageMapping> messages = new HashMap<Integer, MessageMapping>();

    public final MessageTarget findTarget(final int messageId, final int code)
    {
        MessageMapping msgMapping = getMessage(messageId);
        if (msgMapping == null)
        {
            return null;
        }
        // Any negative code selects the request target.
        if (code < 0) // request
        {
            return msgMapping.getRequest();
        }
        List<ReplyMapping> replyMappings = msgMapping.getReplies();
        if (replyMappings == null)
        {
            return null;
        }
        // Code 0 with exactly one reply returns that reply whatever code it carries. With replies
        // coded 0 and 5, code 0 instead falls through to the scan, and code 3 matches nothing and
        // returns null.
        if (code == 0 && replyMappings.size() == 1)
        {
            // 如果没有指定code，且只配置了一个reply，直接用第一个
            return replyMappings.get(0);
        }
        // 否则按code找到匹配的reply
        for (final ReplyMapping reply : replyMappings)
        {
            if (reply.getCode() == code)
            {
                return reply;
            }
        }

        // Reached when no reply has the requested code.
        return null;
    }

    public final MessageMapping getMessage(int messageId)
    {
        return messages.get(messageId);
    }

    public final void addMessage(final MessageMapping message) {
        // A second mapping with an id already present throws instead of replacing the first.
        MessageMapping existing = getMessage(message.getId());
        if (existing != null) {
            throw new RuntimeException("Duplicate message id found : " + message.getId());
        }
        messages.put(message.getId(), message);
    }
}
