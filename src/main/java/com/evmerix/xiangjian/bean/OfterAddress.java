package com.evmerix.xiangjian.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The usual meeting places of /Api/Index/address.
 */
public class OfterAddress implements Serializable {
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
