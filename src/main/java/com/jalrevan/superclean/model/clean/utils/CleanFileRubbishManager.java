/*
 * Deletes files and runs a recycle bin on a SQLite table whose columns are the public fields of
 * TbFileRubbishEntity. moveToRubbish renames each file into a private folder under a name derived
 * from its path and records a row. recovery renames the file back and drops its row.
 * physicallyDelete removes either the original files or the kept copies together with their rows.
 * queryTbFileRubbish lists one type and purges entries older than the hold time. Each bulk call
 * runs on the caller's thread, stops at the first file that fails, and reports once through the
 * listener.
 */
package com.jalrevan.superclean.model.clean.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.clean.CleanObject;
import com.jalrevan.superclean.model.clean.db.TbFileRubbishEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.adapter.clean.bean.CleanItem;

/**
 * Deletes files, and keeps the recycle bin: a file moved there goes to a hidden folder of the
 * app and gets a row (by original path) in the table tb_file_rubbish; it is restored from there
 * or deleted for good, and is deleted after 15 days. Listeners are called when the work is done.
 */
public class CleanFileRubbishManager {

    public interface OnProcessListener {
        void onError(String msg);

        void onFinish();
    }

    private static final String TABLE = "tb_file_rubbish";
    /**
     * Fifteen days is 1,296,000,000 ms.
     */
    private static final long HOLD_MS = 15L * 24 * 60 * 60 * 1000;
    /**
     * Read once and shared by table creation, row reading and row writing, so every column name
     * equals an entity field name.
     */
    private static final Field[] FIELDS = TbFileRubbishEntity.class.getFields();
    private static CleanFileRubbishManager instance;

    private final Context app;
    private final SQLiteOpenHelper helper;
    private final File dir;

    public static synchronized CleanFileRubbishManager getInstance(Context context) {
        // A different application context replaces the instance, along with its helper and folder.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new CleanFileRubbishManager(context.getApplicationContext());
        }
        return instance;
    }

    private CleanFileRubbishManager(Context app) {
        this.app = app;
        File base = app.getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable; the internal
        // files folder is used then. The leading dot also keeps CleanManager's walk out of this
        // folder.
        dir = new File(base != null ? base : app.getFilesDir(), ".rubbish");
        helper = new SQLiteOpenHelper(app, "file_rubbish.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // String fields become TEXT and all others INTEGER, beside an autoincrement _id;
                // for example filePath becomes TEXT and rubbishType becomes INTEGER.
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : FIELDS) {
                    sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void physicallyDelete(boolean processRecycleBin, int rubbishType, List<CleanItem> items, OnProcessListener listener) {
        // Takes the cleanObject of each CleanItem, in order, and delegates.
        physicallyDelete_cleanObjects(processRecycleBin, rubbishType, objects(items), listener);
    }

    public void moveToRubbish(boolean processRecycleBin, int rubbishType, List<CleanItem> items, OnProcessListener listener) {
        moveToRubbish_cleanObjects(processRecycleBin, rubbishType, objects(items), listener);
    }

    /** processRecycleBin: the files are recycle-bin entries, so their kept copies and rows go. */
    public void physicallyDelete_cleanObjects(boolean processRecycleBin, int rubbishType, List<CleanObject> objects, OnProcessListener listener) {
        for (CleanObject object : objects) {
            // Recycle-bin entries are found at their kept copy, while ordinary files are found at
            // their own path.
            File file = processRecycleBin ? keptFile(object.filePath) : new File(object.filePath);
            // A file that no longer exists counts as deleted. A failed delete reports onError and
            // returns without onFinish, so earlier files stay deleted and later ones are
            // untouched.
            if (file.exists() && !file.delete()) {
                listener.onError(app.getString(R.string.delete_file_music_tip));
                return;
            }
            if (processRecycleBin) {
                deleteRow(rubbishType, object.filePath);
            }
        }
        listener.onFinish();
    }

    public void moveToRubbish_cleanObjects(boolean processRecycleBin, int rubbishType, List<CleanObject> objects, OnProcessListener listener) {
        dir.mkdirs();
        for (CleanObject object : objects) {
            if (!new File(object.filePath).renameTo(keptFile(object.filePath))) {
                listener.onError(app.getString(R.string.delete_file_music_tip));
                return;
            }
            // Dropping any older row for the same type and path first keeps at most one row per
            // pair, for example when a restored file is moved to the bin again.
            deleteRow(rubbishType, object.filePath);
            // The row is written only after the rename succeeds, with recycleTime set to now.
            helper.getWritableDatabase().insert(TABLE, null, values(entity(rubbishType, object)));
        }
        listener.onFinish();
    }

    /** Puts the files back at their paths and drops their rows. */
    public void recovery(int rubbishType, List<CleanItem> items, OnProcessListener listener) {
        for (CleanObject object : objects(items)) {
            File target = new File(object.filePath);
            // Missing parent folders are recreated so the rename back has a destination.
            target.getParentFile().mkdirs();
            if (!keptFile(object.filePath).renameTo(target)) {
                listener.onError("文件恢复失败：" + object.fileName);
                return;
            }
            deleteRow(rubbishType, object.filePath);
        }
        listener.onFinish();
    }

    /** The recycle bin of this type, latest first; entries older than 15 days are deleted first. */
    public List<TbFileRubbishEntity> queryTbFileRubbish(int rubbishType) {
        List<TbFileRubbishEntity> list = new ArrayList<>();
        List<TbFileRubbishEntity> expired = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "rubbishType=?",
                new String[]{String.valueOf(rubbishType)}, null, null, "recycleTime DESC")) {
            while (cursor.moveToNext()) {
                TbFileRubbishEntity entity = new TbFileRubbishEntity();
                for (Field field : FIELDS) {
                    int column = cursor.getColumnIndex(field.getName());
                    // int fields are read with getInt, long fields with getLong and String fields
                    // with getString, then boxed for Field.set.
                    field.set(entity, field.getType() == String.class ? cursor.getString(column)
                            : field.getType() == int.class ? (Object) cursor.getInt(column) : (Object) cursor.getLong(column));
                }
                (System.currentTimeMillis() - entity.recycleTime > HOLD_MS ? expired : list).add(entity);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Expired entries are purged only after the cursor is closed; both the kept file and the
        // row go, and none of them is in the returned list.
        for (TbFileRubbishEntity entity : expired) {
            keptFile(entity.filePath).delete();
            deleteRow(rubbishType, entity.filePath);
        }
        return list;
    }

    private File keptFile(String filePath) {
        // For example, "/sdcard/DCIM/a.jpg" gives the hex of that path's hashCode followed by
        // "_a.jpg". The same path always maps to the same name, which recovery and deletion rely
        // on, and the hash prefix keeps same-named files from different folders apart.
        return new File(dir, Integer.toHexString(filePath.hashCode()) + "_" + new File(filePath).getName());
    }

    private void deleteRow(int rubbishType, String filePath) {
        // Matching on both type and path leaves a row for the same path under another type in
        // place.
        helper.getWritableDatabase().delete(TABLE, "rubbishType=? AND filePath=?", new String[]{String.valueOf(rubbishType), filePath});
    }

    private static List<CleanObject> objects(List<CleanItem> items) {
        List<CleanObject> objects = new ArrayList<>();
        for (CleanItem item : items) {
            objects.add(item.cleanObject);
        }
        return objects;
    }

    private static TbFileRubbishEntity entity(int rubbishType, CleanObject object) {
        TbFileRubbishEntity entity = new TbFileRubbishEntity();
        entity.rubbishType = rubbishType;
        entity.recycleTime = System.currentTimeMillis();
        entity.filePath = object.filePath;
        entity.fileName = object.fileName;
        entity.fileTypeName = object.fileTypeName;
        entity.fileSizeBytes = object.fileSizeBytes;
        entity.fileSuffix = object.suffix;
        entity.coverImageResId = object.coverImageResId;
        entity.dataAddTime = object.dataAddTime;
        entity.lastModifiedTime = object.lastModifiedTime;
        entity.belongAppName = object.belongAppName;
        // Lists are joined with commas, and a null list stays null; the Uri is stored as its
        // string.
        entity.belongGroupList = object.lstBelongGroup == null ? null : TextUtils.join(",", object.lstBelongGroup);
        entity.playDuration = object.playDuration;
        entity.thumbailsImagePath = object.thumbnailsImagePath;
        entity.thumbailsQuerySelect = object.thumbailsQuerySelect;
        entity.thumbailsQueryCols = object.thumbailsQueryCols == null ? null : TextUtils.join(",", Arrays.asList(object.thumbailsQueryCols));
        entity.thumbailsQueryUri = object.thumbailsQueryUri == null ? null : object.thumbailsQueryUri.toString();
        return entity;
    }

    private static ContentValues values(TbFileRubbishEntity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : FIELDS) {
                Object value = field.get(entity);
                // Field.get boxes int and long values into Integer and Long, and both are stored
                // as long. A null String is skipped, so its column stays NULL.
                if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value != null) {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
