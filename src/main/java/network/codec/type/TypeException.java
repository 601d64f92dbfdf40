/*
 * Unchecked exception that ArrayCodec throws for a bad element count or element size. Because it
 * is unchecked, it passes through decode without being wrapped.
 */
package network.codec.type;

public class TypeException extends RuntimeException
{
    private static final long serialVersionUID = 8614420898975117130L;

    public TypeException()
    {
    }

    public TypeException(final String message)
    {
        super(message);
    }

    public TypeException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

}
