/*
 * Keeps a local SQLite table of scenes, contact_scene, behind one shared SQLiteOpenHelper built
 * when the class loads. onCreate makes the base columns and then replays the migration steps, so a
 * fresh database gets every later column as well. Writes go through initValue and the upsert in
 * insertOrUpdate, which sends a scene-changed event. insertAllAndClearDB replaces the current
 * app's list by soft-deleting its rows and then upserting the new ones. getAllScenes reads them
 * back, hiding three fixed scene types and, when given an app id, the soft-deleted rows.
 */
package com.jh.publiccontact.db;

import static com.jh.publiccontact.db.model.BaseTableColumn.SCENE_TYPE;
import static com.jh.publiccontact.db.model.SceneTable.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.publiccontact.db.model.SceneDTO;
import com.jh.publiccontact.interfaces.model.EventHandler;

import java.util.ArrayList;
import java.util.List;

public class SceneDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "contact_scene.db";
    // 版本号，需要进行数据库升级时，增加版本号
    protected static final int version = 9;

    /**
     * Built eagerly on first use of the class, so AppSystem must already hold its context by then;
     * every caller shares this one helper.
     */
    private static SceneDBHelper instance = new SceneDBHelper(
            AppSystem.getInstance().getContext());

    private SceneDBHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    public static SceneDBHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name is written literally here and equals TABLE; only these five columns are
        // created, and the rest come from update below.
        String createSceneTable = "CREATE TABLE " + " IF NOT EXISTS "
                + "contact_scene(" + SCENE_TYPE + " varchar " + ","
                + SCENE_NAME + " varchar " + "," + ISREAD + " int " + ","
                + HEADICON + " varchar " + "," + SUCCESS_GET_HEAD_URL + " int " + ")";
        // 处理所有未处理的版本
        db.execSQL(createSceneTable);
        // Passing 1 as the old version runs steps 2 through 9, so a new install ends with the same
        // columns as a fully migrated table.
        update(db, 1, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 更新数据库
    private void update(SQLiteDatabase db, int oldVer, int newVer) {
        // Steps run in order from oldVer+1 to newVer; only 4, 6 and 8 change the schema and every
        // other number falls to default. Each ALTER is guarded by checkColumnExist, so repeating a
        // step on a table that already has the column does nothing.
        for (int ver = oldVer + 1; ver <= newVer; ver++) {
            switch (ver) {
                case 4:
                    if (!checkColumnExist(db, TABLE, IS_TOP)) {
                        String sql = "ALTER TABLE " + TABLE + " ADD COLUMN " + IS_TOP + " INTEGER";
                        db.execSQL(sql);
                    }
                    if (!checkColumnExist(db, TABLE, TOP_TIME)) {
                        String sql = "ALTER TABLE " + TABLE + " ADD COLUMN " + TOP_TIME + " BIGINT";
                        db.execSQL(sql);
                    }
                    if (!checkColumnExist(db, TABLE, NOT_READ_COUNT)) {
                        String sql = "ALTER TABLE " + TABLE + " ADD COLUMN " + NOT_READ_COUNT + " INTEGER";
                        db.execSQL(sql);
                    }
                    break;
                case 6:
                    if (!checkColumnExist(db, TABLE, SCENE_APP_ID)) {
                        String sql = "ALTER TABLE " + TABLE + " ADD COLUMN " + SCENE_APP_ID + " VARCHAR";
                        db.execSQL(sql);
                    }
                    break;
                case 8:
                    if (!checkColumnExist(db, TABLE, ISDELETED)) {
                        String sql = "ALTER TABLE " + TABLE + " ADD COLUMN " + ISDELETED + " int";
                        db.execSQL(sql);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查表中是否存在该列
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName,
                                     String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // 只取列信息，不取数据行
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex gives -1 for an absent name; if rawQuery throws, result stays false
            // and update goes on to attempt the ALTER.
            result = (cursor != null && cursor.getColumnIndex(columnName) != -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询所有
     */
    public synchronized List<SceneDTO> getAllScenes(String appId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        List<SceneDTO> scenes = new ArrayList<SceneDTO>();
        Cursor query = null;
        sqLiteDatabase.beginTransaction();

        try {
            // The three bound values are scene types kept out of this list; insertAllAndClearDB
            // leaves the same three out of its soft delete.
            String sql = "select * from " + TABLE + " where scene_type != ? and scene_type != ? and scene_type != ? ";
            String[] params = {"20e19515-81a9-4e43-9c62-5fb3dd4e3895", "1920af7d-2aae-416c-a5e7-bcd108f91455", "system_msg"};

            // Only with an app id does the query also require a matching scene_app_id and
            // isdeleted equal to 0; without one, soft-deleted rows are still returned, and with
            // one, rows whose app id or isdeleted is null never match.
            if (!TextUtils.isEmpty(appId)) {
                sql = "select * from " + TABLE + " where scene_type != ? and scene_type != ? and scene_type != ? and " + SCENE_APP_ID + "=?"+" and "+ISDELETED+"=?";
                params = new String[]{"20e19515-81a9-4e43-9c62-5fb3dd4e3895", "1920af7d-2aae-416c-a5e7-bcd108f91455", "system_msg", appId,"0"};
            }
            query = sqLiteDatabase.rawQuery(sql, params);
            SceneDTO scene;
            // Only name, type, icon and the head-fetched flag are copied; app id, read and top
            // fields keep their defaults, and the flag is true only when the stored value is 1.
            while (query.moveToNext()) {
                scene = new SceneDTO();
                scene.setSceneName(query.getString(query
                        .getColumnIndex(SCENE_NAME)));
                scene.setSceneType(query.getString(query
                        .getColumnIndex(SCENE_TYPE)));
                scene.setHasGetUserHead(query.getInt(query
                        .getColumnIndex(SUCCESS_GET_HEAD_URL)) == 1 ? true : false);
                scene.setIcon(query.getString(query.getColumnIndex(HEADICON)));
                scenes.add(scene);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure part way through is printed, the transaction ends uncommitted, and the
            // rows read so far are still returned.
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            if (query != null) {
                query.close();
            }
        }
        return scenes;
    }

    public void insert(SceneDTO sceneDTO) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            // A failure is printed and the transaction rolls back without telling the caller.
            insertOrUpdate(sceneDTO, sqLiteDatabase);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 获取场景的中文名字
     */
    public String querySceneName(String sceneId) {
        // Returns the name of the first row with this scene type, or null when none matches; it
        // has no transaction or catch, so query exceptions reach the caller.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String[] columns = new String[]{SCENE_NAME};
        String selection = SCENE_TYPE + "=?";
        String[] selectionArgs = new String[]{sceneId};
        Cursor cursor = sqLiteDatabase.query(TABLE, columns, selection,
                selectionArgs, null, null, null, null);
        String sceneName = null;
        if (cursor.moveToNext()) {
            sceneName = cursor.getString(cursor.getColumnIndex(SCENE_NAME));
        }
        cursor.close();
        return sceneName;
    }

    private void insertOrUpdate(SceneDTO scene, SQLiteDatabase sqLiteDatabase) {
        // 查询条件定为场景类型
        String[] columns = new String[]{SCENE_TYPE};
        String selection = SCENE_TYPE + "=?";
        String[] selectionArgs = new String[]{scene.getSceneType()};

        // 查询，确定是否已经插入此条记录
        Cursor cursor = sqLiteDatabase.query(TABLE, columns, selection,
                selectionArgs, null, null, null, null);

        // Update touches every row already holding this type, insert adds one. Because initValue
        // leaves out empty fields, an update keeps the stored name, icon or app id when the new
        // one is empty, but always clears isdeleted.
        ContentValues initValue = initValue(scene);
        // 判定数据库是否有了此条记录
        if (cursor.getCount() > 0) {// 有该条目，执行更新
            String whereClause = SCENE_TYPE + "=?";
            String[] whereArgs = new String[]{scene.getSceneType()};

            sqLiteDatabase.update(TABLE, initValue, whereClause, whereArgs);
        } else {// 无该条目，执行插入
            sqLiteDatabase.insert(TABLE, null, initValue);
        }
        cursor.close();
        // Fires on every call, so insertAllAndClearDB raises it once per scene and once more
        // itself, each time before its transaction commits.
        EventHandler.notifyEvent(
                EventHandler.Event.onCustomerServiceSceneChanged, "CustomerServiceSceneActivity");
    }

    /**
     * A null list writes nothing, yet the changed event is still sent.
     */
    public synchronized void insertAllAndClearDB(List<SceneDTO> scenes) {
        if (scenes != null) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            try {
                String whereClause = SCENE_TYPE + " != ? and " + SCENE_TYPE + " != ? and " + SCENE_TYPE + " != ? and " + SCENE_APP_ID + "=?";
                String[] whereArgs = new String[]{"1920af7d-2aae-416c-a5e7-bcd108f91455", "20e19515-81a9-4e43-9c62-5fb3dd4e3895", "system_msg", AppSystem.getInstance().getAppId()};
                ContentValues cont = new ContentValues();
                //设置是删除状态1.用于留存用户数据
                cont.put(ISDELETED, 1);

                // Rows of the current app, except the three fixed types, are marked isdeleted=1
                // and each upsert then resets its row to 0. Example: with A and B stored for app X
                // and a list of B and C, A stays marked, B is updated and C is inserted; C carries
                // app id X only if its own DTO says so, because initValue copies the DTO's id, not
                // AppSystem's. One transaction covers all of it, so a failure also undoes the
                // marking.
                sqLiteDatabase.update(TABLE,cont, whereClause, whereArgs);
                for (SceneDTO scene : scenes) {
                    insertOrUpdate(scene, sqLiteDatabase);
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
        EventHandler.notifyEvent(
                EventHandler.Event.onCustomerServiceSceneChanged, "CustomerServiceSceneActivity");
    }

    /**
     * Changes only existing rows of this type and never inserts; like the upsert it resets
     * isdeleted to 0, but it sends no changed event.
     */
    public synchronized void update(SceneDTO scene) {
        if (scene != null) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            try {
                ContentValues contentValues = initValue(scene);
                String whereClause = SCENE_TYPE + "=?";
                String[] whereArgs = new String[]{scene.getSceneType()};
                sqLiteDatabase.update(TABLE, contentValues, whereClause,
                        whereArgs);
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Writes 1 or 0 into isread on each row of this type; a type with no row changes nothing.
     */
    public synchronized void updateRead(String sceneType, boolean isRead) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            if (isRead) {
                contentValues.put(ISREAD, 1);
            } else {
                contentValues.put(ISREAD, 0);
            }
            String whereClause = SCENE_TYPE + "=?";
            String[] whereArgs = new String[]{sceneType};
            sqLiteDatabase.update(TABLE, contentValues, whereClause, whereArgs);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }

    }

    /**
     * Removes the rows outright, unlike the isdeleted marking in insertAllAndClearDB, and sends no
     * changed event.
     */
    public synchronized void deleteScene(SceneDTO scene) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            String whereClause = SCENE_TYPE + " =? ";
            String[] whereArgs = new String[]{scene.getSceneType()};
            sqLiteDatabase.delete(TABLE, whereClause, whereArgs);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    // insert和update操作时的键值初始化
    private ContentValues initValue(SceneDTO scene) {
        // Null or empty strings are skipped, so they neither insert a value nor overwrite one on
        // update; isdeleted is always 0, which is how an upsert revives a soft-deleted row.
        ContentValues cv = new ContentValues();
        String sceneName = scene.getSceneName();
        String sceneType = scene.getSceneType();
        String appId = scene.getAppId();
        String icon = scene.getIcon();

        if (!TextUtils.isEmpty(sceneName)) {
            cv.put(SCENE_NAME, sceneName);
        }
        if (!TextUtils.isEmpty(sceneType)) {
            cv.put(SCENE_TYPE, sceneType);
        }
        if (!TextUtils.isEmpty(appId)) {
            cv.put(SCENE_APP_ID, appId);
        }
        cv.put(ISDELETED, 0);
        if(!TextUtils.isEmpty(icon)){
            cv.put(HEADICON, icon);
        }
        return cv;
    }

    /**
     * True when at least one row has this type; if the query throws, the error is printed and
     * false is returned.
     */
    public synchronized boolean contain(SceneDTO scene) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = null;
        sqLiteDatabase.beginTransaction();
        boolean flag = false;
        try {
            String[] columns = new String[]{SCENE_TYPE};
            String selection = SCENE_TYPE + "=?";
            String[] selectionArgs = new String[]{scene.getSceneType()};
            cursor = sqLiteDatabase.query(TABLE, columns, selection,
                    selectionArgs, null, null, null, null);
            if (cursor.getCount() > 0) {
                flag = true;
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.endTransaction();
        }
        return flag;
    }
}
