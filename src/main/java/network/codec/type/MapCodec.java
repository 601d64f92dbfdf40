/*
 * Supplies the object hooks of ObjectTypeHandler so that a message decodes into, and encodes from,
 * a HashMap whose keys are property names.
 */
package network.codec.type;

import java.util.HashMap;
import java.util.Map;

public final class MapCodec extends ObjectTypeHandler<Map>
{
    @Override
    protected final Object instantiate(final Class type)
    {
        // Ignores the requested class and always creates a HashMap.
        return new HashMap();
    }

    @Override
    protected final Object getProperty(final Object object, final String propertyName)
    {
        // A property with no entry in the map reads as null.
        return ((Map) object).get(propertyName);
    }

    @Override
    protected final void setProperty(final Object object, final String propertyName, final Object propertyValue)
    {
        ((Map) object).put(propertyName, propertyValue);
    }
}
