// Stand-in for the Hyphenate (easemob) chat SDK: init options. The relay of the stub server needs none.
package com.hyphenate.chat;

public class EMOptions {
}
