/*
 * SAX callbacks that build a CodecConfig from the XML document's attributes. startElement creates
 * the object for codec-config, type, message, property, request or reply and holds it in a current
 * field. endElement hands the finished object to its parent and clears that field. codec-config
 * must open before any type or message element, because config is created only there. Request and
 * reply elements must sit inside a message, and a property attaches to whichever of type, request
 * or reply is open.
 */
package zycj.ktc.network.codec.config;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ConfigXmlHandler extends DefaultHandler
{
    /**
     * Stays null until a codec-config element opens, so getConfig returns null for a document
     * without one.
     */
    private CodecConfig config;

    private TypeMapping currentType;

    private MessageMapping currentMessage;

    private Property currentProperty;

    /**
     * Property ends check these open elements in the order type, request, reply, and the first
     * that is non-null receives the property.
     */
    private RequestMapping currentRequest;

    private ReplyMapping currentReply;

    public final CodecConfig getConfig()
    {
        return config;
    }

    @Override
    public final void characters(final char[] ch, final int start, final int length)
    {
    }

    @Override
    public final void endDocument()
    {
    }

    @Override
    public final void endElement(final String nsUri, final String localName, final String qName)
    {
        if ("type".equals(qName))
        {
            // TypeMappings stores mappings by id with put, so a later type with the same id
            // replaces an earlier one.
            config.getTypes().addTypeMapping(currentType);
            currentType = null;
        }
        else if ("message".equals(qName))
        {
            // MessageRegistry rejects a second message with the same id by throwing.
            config.getMessages().addMessage(currentMessage);
            currentMessage = null;
        }
        else if ("property".equals(qName))
        {
            // If a property closes while no type, request or reply is open, it is attached nowhere
            // and the next property start replaces it.
            if (currentType != null)
            {
                currentType.addProperty(currentProperty);
                currentProperty = null;
            }
            else if (currentRequest != null)
            {
                currentRequest.addProperty(currentProperty);
                currentProperty = null;
            }
            else if (currentReply != null)
            {
                currentReply.addProperty(currentProperty);
                currentProperty = null;
            }
        }
        else if ("request".equals(qName))
        {
            // Replaces the empty RequestMapping that every MessageMapping starts with.
            currentMessage.setRequest(currentRequest);
            currentRequest = null;
        }
        else if ("reply".equals(qName))
        {
            // Replies are appended in document order, which is the order findTarget searches them
            // in.
            currentMessage.addReply(currentReply);
            currentReply = null;
        }
    }

    @Override
    public final void startDocument()
    {
    }

    @Override
    public final void startElement(final String nsUri, final String localName,
            final String qName, final Attributes attributes)
    {
        if ("codec-config".equals(qName))
        {
            config = new CodecConfig();
        }
        else if ("type".equals(qName))
        {
            currentType = new TypeMapping();
            currentType.setId(attributes.getValue("id"));
            currentType.setClazz(attributes.getValue("class"));
        }
        else if ("message".equals(qName))
        {
            currentMessage = new MessageMapping();
            String messageId = attributes.getValue("id");
            // A missing id throws immediately, and a non-numeric id throws with the
            // NumberFormatException as the cause.
            if (messageId == null)
            {
                throw new RuntimeException("MessageId is not defined");
            }
            try
            {
                currentMessage.setId(Integer.parseInt(messageId));
            }
            catch (final NumberFormatException nfex)
            {
                throw new RuntimeException("MessageId must be an positive integer", nfex);
            }
        }
        else if ("property".equals(qName))
        {
            currentProperty = new Property();
            currentProperty.setName(attributes.getValue("name"));
            currentProperty.setType(attributes.getValue("type"));
            // Attributes that are absent arrive as null and are stored unchanged.
            currentProperty.setLength(attributes.getValue("length"));
            currentProperty.setTypeRef(attributes.getValue("type-ref"));
        }
        else if ("request".equals(qName))
        {
            currentRequest = new RequestMapping();
            currentRequest.setType(attributes.getValue("type"));
            currentRequest.setTypeRef(attributes.getValue("type-ref"));
        }
        else if ("reply".equals(qName))
        {
            currentReply = new ReplyMapping();
            currentReply.setType(attributes.getValue("type"));
            currentReply.setTypeRef(attributes.getValue("type-ref"));
            String strCode = attributes.getValue("code");
            // A reply without a code attribute gets code 0, which findTarget treats as the default
            // when a message has only one reply.
            int code = 0;
            if (strCode != null)
            {
                try
                {
                    code = Integer.parseInt(strCode);
                }
                catch (final NumberFormatException nfex)
                {
                    throw new RuntimeException("Reply code must be an positive integer", nfex);
                }
            }
            currentReply.setCode(code);
        }
    }
}
