/*
 * Returns a stored friend record as JSON through IGetUserBasic: a lazily created singleton reads
 * the row from FriendsInfoDBHelper and serializes it with GsonUtil.
 */
package com.jh.contactfriendcomponent.manager;

import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponentinterface.IGetUserBasic;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.util.GsonUtil;

public class GetUserBasic implements IGetUserBasic {
    public static GetUserBasic instance = null;

    public static GetUserBasic getInstance() {
        if (instance == null) {
            synchronized (GetUserBasic.class) {
                if (instance == null) {
                    instance = new GetUserBasic();
                }
            }
        }
        return instance;
    }


    @Override
    public String getUserBasicJson(String ownerId, String friendId) {
        String itemStr = null;
        UserBasicDTO model = FriendsInfoDBHelper.getInstance().getUserBasicDTO(ownerId, friendId);
        if (null != model) {
            itemStr = GsonUtil.format(model);
        }
        return itemStr;
    }
}
