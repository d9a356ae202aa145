/*
 * Declares no fields or methods, so its instances carry no data.
 */
package cn.evmerix.xiangjian.bean;

public class BaseBean {
}
