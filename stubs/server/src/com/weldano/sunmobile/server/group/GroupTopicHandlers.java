package com.weldano.sunmobile.server.group;

import com.weldano.sunmobile.server.StubServer;

/** The backend stand-in's handlers for this part of the group area. */
public class GroupTopicHandlers {

    public static void register(final StubServer s) {
    }
}
