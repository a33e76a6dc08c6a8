/*
 * Keeps the single NetConst registered through setNetConst, so library code can reach the host
 * app's settings. Reading it before registration throws NullPointerException rather than returning
 * null.
 */
package com.midarel.lib.data;

/**
 * NetConst 管理器
 */
public final  class NetConstManager {

    /**
     * Because the field is public, code can read or replace it directly, which skips the null
     * check in getNetConst().
     */
    public static NetConst netConst;

    public static NetConst getNetConst() {
        if (netConst == null) {
            throw new NullPointerException("未初始化NetConst");
        }
        return netConst;
    }

    public static void setNetConst(NetConst netConst) {
        NetConstManager.netConst = netConst;
    }

}
