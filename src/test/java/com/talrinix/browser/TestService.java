package com.talrinix.browser;

import java.nio.file.Path;

import stubs.ServiceStub;

/**
 * Starts the service stand-in once per sandbox and points the app's "api.base_url" setting at it.
 * Test classes extend it, so the stand-in runs before any app start binds ApiClient's proxy.
 */
public class TestService {
    @org.junit.BeforeClass
    public static void startService() throws Exception {
        stub();
    }

    private static ServiceStub stub;

    public static synchronized ServiceStub stub() throws Exception {
        if (stub == null) stub = new ServiceStub(Path.of("stubs/data"));
        System.setProperty("api.base_url", stub.baseUrl());
        System.setProperty("browser_pro.base_url", stub.baseUrl());
        return stub;
    }
}
