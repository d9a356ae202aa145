package cn.evmerix.xiangjian.bean.wx;

import java.util.List;

/**
 * Fields mirror the WeChat user-info JSON, which also carries errcode and errmsg when the call
 * fails.
 */
public class WxUserInfoBean {
    /**
     * openid : OPENID
     * nickname : NICKNAME
     * sex : 1
     * province : 上海市
     * city : 上海市
     * country : 中国
     * headimgurl : http://wx.qlogo.cn/mmopen/g3MonUZtNHkdmzicIlibx6iaFqAc56vxLSUfpb6n5WKSYVY0ChQKkiaJSgQ1dZuTOgvLLrhJbERQQ4eMsv84eavHiaiceqxibJxCfHe/0
     * privilege : ["PRIVILEGE1" "PRIVILEGE2"]
     * unionid : o6_bmasdasdsad6_2sgVt7hMZOPfL
     * errcode:40001
     * errmsg":"invalid credential"
     */
    public int errcode;
    public String errmsg;
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<String> privilege;

    /**
     * Only sex 1 counts as male; every other value, including the default 0, returns false.
     */
    public boolean isMale() {
        return sex == 1;
    }
}
