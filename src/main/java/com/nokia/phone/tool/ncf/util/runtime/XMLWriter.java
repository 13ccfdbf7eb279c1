/*
 * Turns SAX events into XML text on a Writer. A start tag is written without its closing '>' and
 * stays open, so an element with no content can end as "<a/>"; closeStartTag finishes the tag once
 * text or a child arrives. Namespace pairs queued by startPrefixMapping become xmlns attributes on
 * the next start tag. When formatted, depth and lastWasEndTag decide indentation and line breaks.
 * Each IOException is rethrown as a SAXException.
 */
package com.nokia.phone.tool.ncf.util.runtime;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes SAX events as XML text: declaration, tags, namespace declarations, escaped
 * attribute values and text (characters the encoding cannot hold as character references),
 * empty elements as &lt;a/&gt;, and optional indentation.
 */
class XMLWriter extends DefaultHandler {

    private static final String INDENT = "    ";

    private final Writer out;
    private final String encoding;
    private final CharsetEncoder encoder;
    private final boolean formatted;

    /**
     * Number of open elements. It rises after the start tag's line break is written, so a child is
     * indented one INDENT deeper than its parent.
     */
    private int depth;
    private boolean startTagOpen;
    /**
     * True right after an end tag. An end tag starts a new line only when it follows another end
     * tag, so an element that holds only text stays on one line.
     */
    private boolean lastWasEndTag;

    /** Namespace declarations for the next start tag: prefix, uri, prefix, uri, ... */
    private final ArrayList declarations = new ArrayList();

    XMLWriter(Writer out, String encoding, CharsetEncoder encoder, boolean formatted) {
        this.out = out;
        this.encoding = encoding;
        this.encoder = encoder;
        this.formatted = formatted;
    }

    public void startDocument() throws SAXException {
        // No line break follows the declaration; when formatted, the root element's newLine
        // supplies it.
        write("<?xml version=\"1.0\" encoding=\"" + encoding + "\" standalone=\"yes\"?>");
    }

    public void endDocument() throws SAXException {
        // Flushes the Writer but does not close it.
        if (formatted) {
            write("\n");
        }
        try {
            out.flush();
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // An empty prefix stands for the default namespace and is written as plain xmlns.
        declarations.add(prefix);
        declarations.add(uri);
    }

    public void startElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        closeStartTag();
        newLine();
        write("<" + qname);
        for (int i = 0; i < declarations.size(); i += 2) {
            String prefix = (String) declarations.get(i);
            String name = (prefix.length() == 0) ? "xmlns" : "xmlns:" + prefix;
            write(" " + name + "=\"" + escape((String) declarations.get(i + 1), true) + "\"");
        }
        // Cleared so the queued declarations land on this element only.
        declarations.clear();
        for (int i = 0; i < atts.getLength(); i++) {
            write(" " + atts.getQName(i) + "=\"" + escape(atts.getValue(i), true) + "\"");
        }
        startTagOpen = true;
        lastWasEndTag = false;
        depth++;
    }

    public void endElement(String uri, String local, String qname) throws SAXException {
        // Decremented first so the end tag lines up with its start tag. For example, formatted
        // <a><b/></a> comes out as \n<a>\n    <b/>\n</a>.
        depth--;
        if (startTagOpen) {
            write("/>");
            startTagOpen = false;
        } else {
            if (lastWasEndTag) {
                newLine();
            }
            write("</" + qname + ">");
        }
        lastWasEndTag = true;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // An empty chunk must not close the start tag, or <a/> would become <a></a>.
        if (length == 0) {
            return;
        }
        closeStartTag();
        write(escape(new String(ch, start, length), false));
        lastWasEndTag = false;
    }

    private void closeStartTag() throws SAXException {
        if (startTagOpen) {
            write(">");
            startTagOpen = false;
        }
    }

    /**
     * With formatting, starts a new line indented to the current depth.
     */
    private void newLine() throws SAXException {
        if (formatted) {
            StringBuffer sb = new StringBuffer("\n");
            for (int i = 0; i < depth; i++) {
                sb.append(INDENT);
            }
            write(sb.toString());
        }
    }

    private void write(String s) throws SAXException {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    /**
     * Escapes &, < and > everywhere, double quotes only in attribute values, and CR always as
     * &#xD;. In attributes, a newline or tab becomes &#xA; or &#x9;, so XML attribute
     * normalisation cannot turn it into a space. ASCII and anything the encoder can hold are
     * copied as they are. Everything else becomes a decimal reference; for example, U+20AC under
     * ISO-8859-1 gives &#8364;.
     */
    private String escape(String s, boolean attribute) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append(attribute ? "&quot;" : "\"");
                break;
            case '\r':
                sb.append("&#xD;");
                break;
            case '\n':
            case '\t':
                if (attribute) {
                    sb.append("&#x").append(Integer.toHexString(c).toUpperCase()).append(';');
                } else {
                    sb.append(c);
                }
                break;
            default:
                // n is 2 for a surrogate pair, so the whole code point is tested and written and
                // the loop then skips its low half. U+1F600 becomes one &#128512;, not two
                // references.
                int n = Character.charCount(s.codePointAt(i));
                if (c < 0x80 || encoder.canEncode(s.substring(i, i + n))) {
                    sb.append(s, i, i + n);
                } else {
                    sb.append("&#").append(s.codePointAt(i)).append(';');
                }
                i += n - 1;
            }
        }
        return sb.toString();
    }
}
