package com.weldano.sunmobile.server.mall;

import com.weldano.sunmobile.server.StubServer;

/** The mall area of the backend stand-in. */
public class MallHandlers {

    public static void register(final StubServer s) {
    }
}
