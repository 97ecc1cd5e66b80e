/*
 * A bare "%" with no hex digits after it keeps its value as written, while the valid %20 escape in
 * another parameter of the same URL is still decoded.
 */
package com.ixlelix.finance.util2;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class UrlParamUtilTest {

    @Test
    public void malformedEscapeKeepsItsValueAsGiven() {
        Map<String, String> params = UrlParamUtil.parseQueryParams("https://m.finance.example/p?rate=100%&id=a%20b");
        assertEquals("100%", params.get("rate"));
        assertEquals("a b", params.get("id"));
    }
}
