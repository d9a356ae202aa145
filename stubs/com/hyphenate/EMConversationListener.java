// Stand-in for the Hyphenate (easemob) chat SDK: told when the conversation list changes.
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
