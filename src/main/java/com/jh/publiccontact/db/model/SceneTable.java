/*
 * Column names for the contact_scene table, joined straight into SQL by SceneDBHelper. Of these,
 * only the first four columns appear in its CREATE statement; top time, is top, unread count, app
 * id and isdeleted are added by its migration steps.
 */
package com.jh.publiccontact.db.model;

public interface SceneTable {
    public static final String TABLE = "contact_scene";

    /**
     * 场景名字
     */
    public static final String SCENE_NAME = "scene_name";

    /**
     * 是否阅读
     */
    public static final String ISREAD = "isread";

    /**
     * 场景头像
     */
    public static final String HEADICON = "headIcon";

    /**
     * 成功获取头像
     */
    public static final String SUCCESS_GET_HEAD_URL = "success_get_head_url";

    /**
     * 置顶时间
     */
    public static final String TOP_TIME = "top_time";

    /**
     * 是否被置顶
     */
    public static final String IS_TOP = "is_top";

    /**
     * 未读数
     */
    public static final String NOT_READ_COUNT = "not_read_count";

    /**
     * 区分不同应用下的热线
     */
    public static final String SCENE_APP_ID = "scene_app_id";

    /**
     * 是否需要删除
     */
    public static final String ISDELETED = "isdeleted";


}
