/*
 * Builds XML elements in memory and serializes them recursively, writing attributes in insertion
 * order, then escaped text, then each child's toXml output. For example, n0:login with attribute
 * xmlns:n0="urn" and child arg0 holding "a<b" gives <n0:login
 * xmlns:n0="urn"><arg0>a&lt;b</arg0></n0:login>.
 */
package com.dalsalio.yygh.util;

import java.util.ArrayList;
import java.util.List;

/**
 * SOAP 报文元素：名称、属性（按加入顺序）、文本和子元素，toXml() 输出 XML 文本
 */
public final class SoapElement {
    private String name;
    private String text;
    private List<SoapAttribute> attributes = new ArrayList<SoapAttribute>();
    private List<SoapElement> children = new ArrayList<SoapElement>();

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void addAttribute(SoapAttribute attribute) {
        attributes.add(attribute);
    }

    public void addChild(SoapElement child) {
        children.add(child);
    }

    /** 输出 <name a="v"...>text children</name>，没有文本和子元素时输出 <name /> **/
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(name);
        for (SoapAttribute attribute : attributes) {
            sb.append(' ').append(attribute.toXml());
        }
        // Only null text counts as empty; "" with no children gives <name></name>.
        if (text == null && children.isEmpty()) {
            return sb.append(" />").toString();
        }
        sb.append('>');
        if (text != null) {
            // Text is written before any children.
            sb.append(escape(text));
        }
        for (SoapElement child : children) {
            sb.append(child.toXml());
        }
        return sb.append("</").append(name).append('>').toString();
    }

    /** XML 转义，& 最先处理 **/
    static String escape(String s) {
        if (s == null) {
            return "";
        }
        // Escaping & first keeps the entities added afterwards from being escaped again, so "<"
        // becomes "&lt;" rather than "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
