package zycj.ktc.network.codec.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A named type from the XML: the id that type-ref attributes point to, the class name to resolve,
 * and its ordered properties.
 */
public final class TypeMapping
{
    private String id;

    private String clazz;

    /**
     * Created with the object, so addProperty never meets a null list; getProperties returns this
     * same list.
     */
    private List<Property> properties = new ArrayList<Property>();

    public final String getId()
    {
        return id;
    }

    public final void setId(final String id)
    {
        this.id = id;
    }

    public final void addProperty(final Property property)
    {
        properties.add(property);
    }

    public final String getClazz()
    {
        return clazz;
    }

    public final void setClazz(final String clazz)
    {
        this.clazz = clazz;
    }

    public final List<Property> getProperties()
    {
        return properties;
    }

    public final String toString()
    {
        return "TypeMapping [id=" + id + ", clazz=" + clazz + ", properties=" + properties + "]";
    }
}
