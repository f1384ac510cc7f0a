package com.weldano.sunmobile.server.ask;

import com.weldano.sunmobile.server.StubServer;

/** The ask area of the backend stand-in. */
public class AskHandlers {

    public static void register(final StubServer s) {
    }
}
