package cn.evmerix.xiangjian.bean;

/**
 * The server's error envelope: a status other than 0 or 2, and the text in info.
 */
public class ErrResponse {
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
