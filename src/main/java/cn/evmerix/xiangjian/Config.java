package cn.evmerix.xiangjian;

/**
 * Build-wide switches.
 */
public class Config {
    /** true silences the Logger and the HTTP logging interceptor */
    public static boolean IS_DISABLE_LOG = false;
}
