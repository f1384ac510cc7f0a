package com.weldano.sunmobile.server.group;

import com.weldano.sunmobile.server.StubServer;

/** The group area of the backend stand-in. */
public class GroupHandlers {

    public static void register(final StubServer s) {
    }
}
