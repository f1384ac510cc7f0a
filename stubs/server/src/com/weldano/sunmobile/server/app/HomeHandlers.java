package com.weldano.sunmobile.server.app;

import com.weldano.sunmobile.server.StubServer;

/** The backend stand-in's handlers for this part of the app area. */
public class HomeHandlers {

    public static void register(final StubServer s) {
    }
}
