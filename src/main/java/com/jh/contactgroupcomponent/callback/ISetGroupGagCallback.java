/*
 * Callback that receives the result of changing a group's mute status.
 */
package com.jh.contactgroupcomponent.callback;

import com.jh.contactgroupcomponent.model.SetGroupGagRes;

/**
 * 修改群组禁言状态回调
 *
 */

public interface ISetGroupGagCallback {
    void setGroupStatus(SetGroupGagRes setGroupGagRes);
}
