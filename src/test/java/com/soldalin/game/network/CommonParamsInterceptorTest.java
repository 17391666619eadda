package com.soldalin.game.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CommonParamsInterceptorTest {

    private MockWebServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor.Builder()
                        .addParam("platform", "gnandroid")
                        .addParam("account", "common")
                        .addDynamicParams(map -> map.put("token", "t1"))
                        .build())
                .build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(Request request) throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        client.newCall(request).execute().close();
        return server.takeRequest();
    }

    @Test
    public void postFormKeepsItsFieldsAndGetsTheCommonOnes() throws Exception {
        RecordedRequest r = send(new Request.Builder().url(server.url("/login"))
                .post(new FormBody.Builder().add("account", "alice").build()).build());
        assertEquals("account=alice&platform=gnandroid&token=t1", r.getBody().readUtf8());
    }

    @Test
    public void emptyPostBecomesAFormAndGetCarriesThemInTheQuery() throws Exception {
        RecordedRequest r = send(new Request.Builder().url(server.url("/logout"))
                .post(RequestBody.create(null, new byte[0])).build());
        assertEquals("platform=gnandroid&account=common&token=t1", r.getBody().readUtf8());

        r = send(new Request.Builder().url(server.url("/config?platform=x")).build());
        assertEquals("x", r.getRequestUrl().queryParameter("platform"));
        assertEquals("t1", r.getRequestUrl().queryParameter("token"));
    }
}
