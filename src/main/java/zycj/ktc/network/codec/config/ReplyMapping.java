package zycj.ktc.network.codec.config;

/**
 * A message target for a reply, plus the code that findTarget compares against; the code is 0
 * unless set.
 */
public final class ReplyMapping extends MessageTarget
{
    private int code;

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }
}
