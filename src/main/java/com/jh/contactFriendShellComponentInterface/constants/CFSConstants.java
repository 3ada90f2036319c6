/*
 * Holds the component name as one shared string constant.
 */
package com.jh.contactFriendShellComponentInterface.constants;

public class CFSConstants {
    public final static String componentName = "CABShell";
}
