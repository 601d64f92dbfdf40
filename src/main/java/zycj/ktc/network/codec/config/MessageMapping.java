package zycj.ktc.network.codec.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one numeric message id to a single request target and an ordered list of reply targets.
 * MessageRegistry reads these to pick the target for a given code.
 */
public final class MessageMapping
{
    private int id;

    /**
     * Starts as an empty RequestMapping, so getRequest returns a non-null target even when the XML
     * has no request element.
     */
    private RequestMapping request = new RequestMapping();

    /**
     * Keeps insertion order; when codes repeat, findTarget returns the first reply added with that
     * code.
     */
    private List<ReplyMapping> replies = new ArrayList<ReplyMapping>();

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final void addReply(ReplyMapping reply)
    {
        this.replies.add(reply);
    }

    public final void setRequest(RequestMapping request)
    {
        this.request = request;
    }

    public final RequestMapping getRequest()
    {
        return request;
    }

    public final List<ReplyMapping> getReplies()
    {
        // Returns the live list, so a caller's changes are visible to this mapping.
        return replies;
    }

    public final String toString()
    {
        return "MessageMapping [id=" + id + ", request=" + request + ", reply=" + replies + "]";
    }
}
