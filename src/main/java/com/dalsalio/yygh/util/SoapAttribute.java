/*
 * Holds one XML attribute and writes it as name="value", escaping only the value.
 */
package com.dalsalio.yygh.util;

/**
 * SOAP 报文属性（名称/值），名称可带前缀，如 xmlns:n0、i:type
 */
public final class SoapAttribute {
    private String name;
    private String value;

    public SoapAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** 写成 name="value"，值按 XML 转义 **/
    public String toXml() {
        // The name is written as given; a null value becomes "".
        return name + "=\"" + SoapElement.escape(value) + "\"";
    }
}
