package com.soldalin.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CocosArgsTest {

    @Test
    public void quotesAndEscapesEachArgument() {
        assertEquals("'it\\'s','a\\\\b\\n{\\\"k\\\":1}'", CocosArgs.of("it's").add("a\\b\n{\"k\":1}").toString());
    }
}
