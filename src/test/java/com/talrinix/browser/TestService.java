package com.talrinix.browser;

import java.nio.file.Path;

import stubs.ServiceStub;

/** Starts the service stand-in once per sandbox and points the app's "api.base_url" setting at it. */
public final class TestService {
    private static ServiceStub stub;

    public static synchronized ServiceStub start() throws Exception {
        if (stub == null) stub = new ServiceStub(Path.of("stubs/data"));
        System.setProperty("api.base_url", stub.baseUrl());
        System.setProperty("browser_pro.base_url", stub.baseUrl());
        return stub;
    }
}
