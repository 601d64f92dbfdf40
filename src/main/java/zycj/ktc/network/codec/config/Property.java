package zycj.ktc.network.codec.config;

/**
 * One field of a type, request or reply, holding the raw attribute strings name, type, length and
 * type-ref. Each is null when its attribute is absent.
 */
public final class Property
{
    private String name;

    private String type;

    /**
     * Kept as the attribute text; within this class only toString reads it.
     */
    private String length;

    private String typeRef;

    public final String getName()
    {
        return name;
    }

    public final void setName(final String name)
    {
        this.name = name;
    }

    public final String getType()
    {
        return type;
    }

    public final void setType(final String type)
    {
        this.type = type;
    }

    public final String getTypeRef()
    {
        return typeRef;
    }

    public final void setLength(final String length)
    {
        this.length = length;
    }

    public final void setTypeRef(final String typeRef)
    {
        this.typeRef = typeRef;
    }

    public final String toString()
    {
        return "Property [name=" + name + ", type=" + type + ", length=" + length + ", typeRef="
                + typeRef + "]";
    }
}
