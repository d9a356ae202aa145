// Stand-in for the Hyphenate (easemob) chat SDK: connection state of the chat relay.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
