package zycj.ktc.network.codec.config;

/**
 * The request side of a message; it adds nothing to MessageTarget except a distinct type.
 */
public final class RequestMapping extends MessageTarget
{
}
