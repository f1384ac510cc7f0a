package com.weldano.sunmobile.server.mine;

import com.weldano.sunmobile.server.StubServer;

/** The backend stand-in's handlers for this part of the mine area. */
public class MineRelationHandlers {

    public static void register(final StubServer s) {
    }
}
