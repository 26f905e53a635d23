package com.movie.heaven.util;

import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JsonParserTest {

    @Test
    public void badInputGivesNull() {
        // Cut-off JSON, plain text and an object where a list is expected all give null instead of
        // throwing.
        assertNull(JsonParser.fromJson("{\"code\":", BaseCodeBeen.class));
        assertNull(JsonParser.fromJson("plain text", BaseCodeBeen.class));
        assertNull(JsonParser.fromJsonList("{\"flag\":\"a\"}", BaseConfigBeen.class));
    }

    @Test
    public void quotedNumbersAndNumbersAsTextAreRead() {
        // A quoted number is read into the int code and a bare number into the String message.
        BaseCodeBeen bean = JsonParser.fromJson("{\"code\":\"200\",\"message\":404}", BaseCodeBeen.class);
        assertEquals(200, bean.getCode());
        assertEquals("404", bean.getMessage());

        List<BaseConfigBeen> list = JsonParser.fromJsonList("[{\"flag\":\"a\",\"value\":1}]", BaseConfigBeen.class);
        assertEquals("1", list.get(0).getValue());
    }
}
