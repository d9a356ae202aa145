/*
 * A marker with no data; AccountHelper.logout posts it after the stored login keys have been
 * committed as cleared.
 */
package cn.evmerix.xiangjian.event;

public class LoginOutEvent {

    public LoginOutEvent() {
    }
}
