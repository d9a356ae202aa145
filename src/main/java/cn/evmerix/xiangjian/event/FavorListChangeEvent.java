/*
 * An empty marker type with no fields, so only the type itself carries meaning to whoever receives
 * it.
 */
package cn.evmerix.xiangjian.event;

public class FavorListChangeEvent {

    public FavorListChangeEvent() {
    }
}
