/*
 * Declares no members, so implementing it adds nothing to a type.
 */
package com.evrilor.me.capp.pkg_59885320.constants;

public interface MyTabNames {
}
