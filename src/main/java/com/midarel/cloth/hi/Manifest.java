package com.midarel.cloth.hi;

public final class Manifest {
    /**
     * Every name embeds the package "com.midarel.cloth.hi". If the application id changes, each string
     * must change with it.
     */
    public static final class permission {
          public static final String hi = "getui.permission.GetuiService.com.midarel.cloth.hi";
          public static final String MIPUSH_RECEIVE = "com.midarel.cloth.hi.permission.MIPUSH_RECEIVE";
          public static final String PROCESS_PUSH_MSG = "com.midarel.cloth.hi.permission.PROCESS_PUSH_MSG";
          public static final String PUSH_PROVIDER = "com.midarel.cloth.hi.permission.PUSH_PROVIDER";
          public static final String PUSH_WRITE_PROVIDER = "com.midarel.cloth.hi.permission.PUSH_WRITE_PROVIDER";
          public static final String RECEIVE_MSG = "com.midarel.cloth.hi.permission.RECEIVE_MSG";
    }
}
