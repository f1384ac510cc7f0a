package com.weldano.sunmobile.server.study;

import com.weldano.sunmobile.server.StubServer;

/** The study area of the backend stand-in. */
public class StudyHandlers {

    public static void register(final StubServer s) {
    }
}
