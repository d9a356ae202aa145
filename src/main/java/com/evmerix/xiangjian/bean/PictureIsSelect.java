package com.evmerix.xiangjian.bean;

import java.io.Serializable;

/**
 * A tile of the topic grid: its picture resource, topic name and id, and whether it is selected.
 */
public class PictureIsSelect implements Serializable {
    private int id;
    private String name;
    private String typeId;
    private int selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
