package com.weldano.sunmobile.server.schoolmate;

import com.weldano.sunmobile.server.StubServer;

/** The schoolmate area of the backend stand-in. */
public class SchoolmateHandlers {

    public static void register(final StubServer s) {
    }
}
