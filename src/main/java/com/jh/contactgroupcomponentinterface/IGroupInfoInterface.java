/*
 * Contract for asking whether a user is in a group; InterfaceName holds its name.
 */
package com.jh.contactgroupcomponentinterface;

public interface IGroupInfoInterface {
    public final static String InterfaceName = "IGroupInfoInterface";
    public boolean isInGroup(String groupId, String userId);
}
