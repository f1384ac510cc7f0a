package com.weldano.sunmobile.server.train;

import com.weldano.sunmobile.server.StubServer;

/** The train area of the backend stand-in. */
public class TrainHandlers {

    public static void register(final StubServer s) {
    }
}
