/*
 * Tests each piece of the SOAP path on its own: SoapElement serialisation, CipherUtils sealing,
 * ResponseParser extraction, and SoapClient's fallback when the server cannot be reached or
 * answers with an error status. The last two tests point yygh.server at a closed port or at a
 * short-lived JDK HttpServer, and @After removes the property so that it does not leak into other
 * tests.
 */
package com.dalsalio.yygh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/**
 * Rules of the SOAP transport: the envelope, the body encryption, reading the answer and the
 * preset error.
 */
public class SoapTransportTest {

    @After
    public void clearServer() {
        System.clearProperty("yygh.server");
    }

    @Test
    public void envelopeKeepsAttributeOrderAndEscapesText() {
        SoapElement op = new SoapElement();
        op.setName("n0:MT");
        op.addAttribute(new SoapAttribute("id", "o0"));
        op.addAttribute(new SoapAttribute("c:root", "1"));
        SoapElement jsonstr = new SoapElement();
        jsonstr.setName("jsonstr");
        jsonstr.setText("{\"a\":\"<&>\"}");
        op.addChild(jsonstr);
        SoapElement header = new SoapElement();
        header.setName("v:Header");
        // Attributes appear in the order they were added, quotes, angle brackets and ampersands in
        // text become entities, and the header with no children or text becomes a self-closing tag
        // with a space before the slash.
        assertEquals("<n0:MT id=\"o0\" c:root=\"1\"><jsonstr>{&quot;a&quot;:&quot;&lt;&amp;&gt;&quot;}</jsonstr></n0:MT>", op.toXml());
        assertEquals("<v:Header />", header.toXml());
    }

    @Test
    public void encryptionRoundTripsAndIsAscii() {
        String text = "{\"service\":\"patientService\",\"method\":\"Login\",\"data\":{\"password\":\"密码1\"}}";
        String sealed = CipherUtils.encrypt(text);
        // The sealed text has only Base64 characters, so it can sit in the XML body without
        // escaping.
        assertTrue(sealed.matches("[A-Za-z0-9+/=]+"));
        assertNotEquals(text, sealed);
        assertEquals(text, CipherUtils.decrypt(sealed));
        // Text that is not valid cipher output decrypts to an empty string instead of throwing.
        assertEquals("", CipherUtils.decrypt("not sealed with our key"));
    }

    @Test
    public void answerTextIsTakenFromReturnElement() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><ns2:MT2Response xmlns:ns2=\"http://ws.provider.example/\"><return>{\"code\":\"0\",\"message\":\"a &amp; b\"}"
                + "</return></ns2:MT2Response></soap:Body></soap:Envelope>";
        // The text inside the return element is taken with its entities decoded, so &amp; becomes
        // &.
        assertEquals("{\"code\":\"0\",\"message\":\"a & b\"}", ResponseParser.parse(xml, "UTF-8").getJson());
    }

    @Test
    public void failedCallGivesPresetError() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        // Binding port 0 gets a free port, and closing it at once leaves a port where nothing
        // listens, so the connection is refused.
        socket.close();
        System.setProperty("yygh.server", "http://127.0.0.1:" + port + "/service");
        JSONObject result = SoapClient.callService("MT2", "areaService", "QueryAreaList", new JSONObject());
        // A failed connection gives a JSON result with code 0002 and a fixed retry message instead
        // of an exception.
        assertEquals("0002", result.getString("code"));
        assertEquals("请求数据失败，请稍后重试", result.getString("message"));
    }

    @Test
    public void non200AnswerGivesPresetError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<return>{\"code\":\"0\"}</return>".getBytes("UTF-8");
            // The body would parse as success, so getting the preset error here shows that the 500
            // status alone decides the result.
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("yygh.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/service");
            JSONObject result = SoapClient.callService("MT2", "areaService", "QueryAreaList", new JSONObject());
            assertEquals("0002", result.getString("code"));
        } finally {
            server.stop(0);
        }
    }
}
