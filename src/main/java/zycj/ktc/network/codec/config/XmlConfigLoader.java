/*
 * Builds a CodecConfig by parsing an XML stream with SAX and ConfigXmlHandler, all within the
 * constructor, so getConfig returns the result straight after construction. Any parser-setup,
 * parse or I/O failure is rethrown wrapped in a RuntimeException, so construction fails instead of
 * leaving a partial config. The constructor does not close the stream.
 */
package zycj.ktc.network.codec.config;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class XmlConfigLoader implements ConfigProvider
{
    private InputStream input;

    /**
     * Null if the document had no codec-config element.
     */
    public CodecConfig config;

    public XmlConfigLoader(final InputStream configStream)
    {
        input = configStream;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // 禁止解析外部实体
            try
            {
                // Turning off external general and parameter entities keeps the parser from
                // pulling outside content into the document.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (final SAXException e)
            {
                // 解析器不支持该特性时忽略
            }
            ConfigXmlHandler xmlHandler = new ConfigXmlHandler();
            reader.setContentHandler(xmlHandler);
            // Runs the whole parse synchronously, firing the handler's callbacks before this call
            // returns.
            reader.parse(new InputSource(input));

            config = xmlHandler.getConfig();
        }
        catch (final ParserConfigurationException e)
        {
            throw new RuntimeException(e);
        }
        catch (final SAXException e)
        {
            throw new RuntimeException(e);
        }
        catch (final IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final CodecConfig getConfig()
    {
        return config;
    }
}
