package com.pelmedor.fileeditorcomponentinterface.callback;

import com.pelmedor.fileeditorcomponentinterface.dto.FileOpenDto;

/**
 * 这个回调分别回传 保存和关闭事件 回传FileOpenDto
 */
public interface IUpLoadCallBack {
    /**
     * 保存事件
     *
     * @param dto FileOpenDto
     */
    void saveFile(FileOpenDto dto);

    /**
     * 退出事件
     *
     * @param dto FileOpenDto
     */
    void closeFile(FileOpenDto dto);
}
