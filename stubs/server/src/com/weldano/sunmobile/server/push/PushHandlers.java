package com.weldano.sunmobile.server.push;

import com.weldano.sunmobile.server.StubServer;

/** The push area of the backend stand-in. */
public class PushHandlers {

    public static void register(final StubServer s) {
    }
}
