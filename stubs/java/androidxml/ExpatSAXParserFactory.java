package androidxml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Stand-in for Android's own SAX parser (org.apache.harmony.xml.parsers.SAXParserFactoryImpl over libexpat, which
 * SAXParserFactory.newInstance() gives on a device and which needs native code that Robolectric lacks): like it, the
 * parsers it makes process namespaces, so handlers get each element's localName. Under Robolectric the JDK's parser
 * is used instead, which by default does not; surefire's argLine selects this factory through the standard
 * javax.xml.parsers.SAXParserFactory property. It hands the work to the JDK's parser.
 */
public class ExpatSAXParserFactory extends SAXParserFactory {

    private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

    public ExpatSAXParserFactory() {
        factory.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        // Settings made on this factory, such as setNamespaceAware or setValidating, are not
        // passed on, so its parsers always process namespaces.
        return factory.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        factory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return factory.getFeature(name);
    }
}
