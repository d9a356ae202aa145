/*
 * A tag with id, name and thumbnail URL; toString returns the name so list dialogs show it.
 */
package cn.evmerix.xiangjian.bean;

/**
 * 标签（Index/tagList）
 */
public class TagBean {

    public int tag_id;
    public String title;
    public String thumb;

    /**
     * 标签选择对话框直接显示列表项的 toString，所以返回标签名
     */
    @Override
    public String toString() {
        return title;
    }
}
