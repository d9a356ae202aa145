// Stand-in for the Hyphenate (easemob) chat SDK: group manager. The relay of the stub server carries
// one-to-one messages only, so there are never groups to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
