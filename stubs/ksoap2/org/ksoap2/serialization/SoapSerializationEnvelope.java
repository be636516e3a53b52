// Stand-in for ksoap2's SoapSerializationEnvelope, which no registry serves: writes a SOAP 1.1 request
// and reads the answer's result element, or the soap:Fault it carries.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private SoapObject bodyOut;
    private SoapPrimitive response;

    /** Only SOAP 1.1 (VER11) is written. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    public Object getResponse() {
        return response;
    }

    /** The request: with dotNet the parameters take the operation's namespace, without it they are unqualified. */
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body>");
        String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
            xml.append('<').append(property.getKey()).append('>').append(escape(String.valueOf(property.getValue())))
                    .append("</").append(property.getKey()).append('>');
        }
        return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the answer's body: a soap:Fault throws, else the first element in the operation's response is the result. */
    public void read(Element envelope) throws IOException {
        Element body = firstElement(envelope.getElementsByTagNameNS(ENV, "Body").item(0));
        if (body == null) {
            throw new IOException("No SOAP body in the answer");
        }
        if ("Fault".equals(body.getLocalName())) {
            Node fault = body.getElementsByTagName("faultstring").item(0);
            throw new IOException(fault == null ? body.getTextContent() : fault.getTextContent());
        }
        Element result = firstElement(body);
        // Gives the result's text even when it holds child elements, where ksoap2 would give a
        // SoapObject.
        response = result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
