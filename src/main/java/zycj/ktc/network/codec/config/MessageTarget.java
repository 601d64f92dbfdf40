/*
 * Describes how a message body or element is typed: either a concrete class name in type, or an id
 * in typeRef that TypeMappings resolves. It also carries the list of properties to encode or
 * decode.
 */
package zycj.ktc.network.codec.config;

import java.util.ArrayList;
import java.util.List;

public class MessageTarget
{
    private String type;

    private String typeRef;

    /**
     * Null until setProperties or addProperty is called.
     */
    private List<Property> properties;

    public final String getType()
    {
        return type;
    }

    public final void setType(final String type)
    {
        this.type = type;
    }

    public final void setProperties(final List<Property> properties)
    {
        // Stores the given list itself, so ArrayCodec's element targets share a property list with
        // their source.
        this.properties = properties;
    }

    public final void addProperty(Property property)
    {
        // Creates the list on the first add.
        if (properties == null)
        {
            properties = new ArrayList<Property>();
        }

        properties.add(property);
    }

    public final String getTypeRef()
    {
        return typeRef;
    }

    public final void setTypeRef(final String typeRef)
    {
        this.typeRef = typeRef;
    }

    public final List<Property> getProperties()
    {
        return properties;
    }
}
