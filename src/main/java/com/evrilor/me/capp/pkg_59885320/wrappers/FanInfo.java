/*
 * Declares an empty class with no fields or methods; GiftInfo uses it as a field type.
 */
package com.evrilor.me.capp.pkg_59885320.wrappers;

public class FanInfo {
}
