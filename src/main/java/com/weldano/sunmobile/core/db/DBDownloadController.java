/*
 * Reads, saves and deletes downloaded courses and their resources through the shared LiteOrm
 * instance in DBHelper, with both list queries filtered by the _userId column. DBHelper.getLiteOrm
 * must have run first, because DBHelper.liteOrm is only assigned there.
 */
package com.weldano.sunmobile.core.db;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DateUtil;

import java.util.HashMap;
import java.util.List;

public class DBDownloadController {

    /**
     * Returns the newest download first by ordering on _downloadtime descending.
     */
    public List<CourseEntity> getAllCourse(int userId) {
        return DBHelper.liteOrm.query(new QueryBuilder(CourseEntity.class)
                .where("_userId = ? ", userId)
                .appendOrderDescBy("_downloadtime"));
    }

    public CourseEntity addCourse(CourseEntity entity) {
        // A downloadTime of 0 means unset. It is replaced with the current time, formatted to
        // whole seconds and parsed back, so the stamp has no milliseconds.
        if (entity.getDownloadTime() == 0) {
            entity.setDownloadTime(DateUtil.getMillis(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")));
            MyLog.e("addCourse downloadtime = " + entity.getDownloadTime());
        }

        // Null when save reports no affected row.
        if (DBHelper.liteOrm.save(entity) <= 0)
            return null;

        return entity;
    }

    public boolean deleteCourse(CourseEntity entity) {
        // True only when exactly one row was removed.
        return (DBHelper.liteOrm.delete(entity) == 1);
    }

    public List<CourseResEntity> getAllRes(int userId) {
        return DBHelper.liteOrm.query(new QueryBuilder(CourseResEntity.class)
                .where("_userId = ? ", userId));
    }

    public CourseResEntity addResTask(CourseResEntity entity) {
        HashMap<String, Object>  map = new HashMap<>();
        map.put("_state", entity.getState());
        // First copies the entity's state onto every stored resource row that shares its
        // _localPath, then saves the entity itself; the result is null when that save affects no
        // row.
        DBHelper.liteOrm.update(new WhereBuilder(CourseResEntity.class)
                .where("_localPath = ? ", entity.getLocalPath()), new ColumnsValue(map), ConflictAlgorithm.Fail);

        if (DBHelper.liteOrm.save(entity) <= 0)
            return null;

        return entity;
    }
}
