/*
 * Extracts the text of the return element from a SOAP response, falling back to the root element's
 * text or, if parsing fails, to the raw input.
 */
package com.dalsalio.yygh.util;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 解析 SOAP 应答，取出其中 return 元素携带的 JSON 文本
 */
public final class ResponseParser {
    private String json;

    private ResponseParser(String json) {
        this.json = json;
    }

    /** 按 charset 解析应答 XML；无法解析时保留原文（调用方会截取 {...}） **/
    public static ResponseParser parse(String xml, String charset) {
        String json = xml == null ? "" : xml;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness lets the "*" lookup match return under any prefix.
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(json.getBytes(charset)));
            NodeList list = doc.getElementsByTagNameNS("*", "return");
            if (list.getLength() == 0) {
                // Falls back to matching by plain tag name when the namespace lookup finds
                // nothing.
                list = doc.getElementsByTagName("return");
            }
            // Only the first return element is used; without one the whole document's text is
            // taken.
            json = list.getLength() > 0 ? list.item(0).getTextContent()
                    : doc.getDocumentElement().getTextContent();
        } catch (Exception e) {
            // On failure json still holds the raw response (or "" for null input).
            e.printStackTrace();
        }
        return new ResponseParser(json == null ? "" : json);
    }

    public String getJson() {
        return json;
    }
}
