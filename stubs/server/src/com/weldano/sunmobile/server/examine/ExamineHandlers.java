package com.weldano.sunmobile.server.examine;

import com.weldano.sunmobile.server.StubServer;

/** The examine area of the backend stand-in. */
public class ExamineHandlers {

    public static void register(final StubServer s) {
    }
}
