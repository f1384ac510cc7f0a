package com.weldano.sunmobile.server.mine;

import com.weldano.sunmobile.server.StubServer;

/** The mine area of the backend stand-in. */
public class MineHandlers {

    public static void register(final StubServer s) {
    }
}
