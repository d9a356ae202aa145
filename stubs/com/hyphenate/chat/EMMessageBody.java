// Stand-in for the Hyphenate (easemob) chat SDK: base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
