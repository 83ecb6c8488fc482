/*
 * Holds three private fields and declares no constructor or accessors to set or read them.
 */
package com.evrilor.me.capp.pkg_59885320.wrappers;

public class GiftInfo {
    private String id;
    private String imageUrl;
    /**
     * Typed as FanInfo, which carries no data of its own.
     */
    private FanInfo fanInfo;

}
