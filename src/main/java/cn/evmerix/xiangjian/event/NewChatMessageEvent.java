/*
 * A marker with no fields; only the arrival of an instance carries meaning to its receivers.
 */
package cn.evmerix.xiangjian.event;

/**
 * 收到新的聊天消息
 */

public class NewChatMessageEvent {

    public NewChatMessageEvent() {
    }
}
