package cn.evmerix.xiangjian.bean.my_enum;

/**
 * Declaration order fixes ordinal(), so reordering these entries changes any stored or compared
 * ordinal.
 */
public enum TopicMangeListType {

    ONLINE,//已发布
    ONLINE_EDIT,//编辑
    CHECKING,//审核中
    FAIL;//未通过
}
