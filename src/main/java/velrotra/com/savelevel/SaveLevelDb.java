/*
 * Keeps saved games in the save_level table of save_level.db at schema version 1. saveLevel
 * inserts one row and reports success, getAllLevels returns a cursor over every row, and getMatrix
 * and deleteLevel look a row up by its _id. The id is passed as a string and bound to the query as
 * a parameter.
 */
package velrotra.com.savelevel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveLevelDb extends SQLiteOpenHelper{

    private Context context;

    public SaveLevelDb(Context context) {
        super(context, "save_level.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS save_level(\n" +
                "\t\t\t\t\t\t_id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "\t\t\t\t\t\tscore TEXT NOT NULL,\n" +
                "\t\t\t\t\t\tmode TEXT NOT NULL,\n" +
                "\t\t\t\t\t\tlevel INTEGER NOT NULL,\n" +
                "\t\t\t\t\t\ticon TEXT NOT NULL,\n" +
                "\t\t\t\t\t\tdate TEXT NOT NULL,\n" +
                "\t\t\t\t\t\tmatrix TEXT NOT NULL,\n" +
                "\t\t\t\t\t\ttime INTEGER NOT NULL\n" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Stores one row built from the arguments; insert returns -1 on failure, which gives false,
     * and any other row id gives true.
     */
    public boolean saveLevel(String score, String mode, int level, String icon, String date,
                             String matrix, int time) {
        boolean check = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("score", score);
        cv.put("mode", mode);
        cv.put("level", level);
        cv.put("icon", icon);
        cv.put("date", date);
        cv.put("matrix", matrix);
        cv.put("time", time);
        long kq = db.insert("save_level", null, cv);
        if (kq != -1) {
            check =  true;
        }
        return check;
    }

    /**
     * Reads the matrix column of the row whose _id matches, taking column 0 of the first result
     * row.
     */
    public String getMatrix(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cs = db.rawQuery("select matrix from save_level where _id=?", new String[]{id});
        cs.moveToFirst();
        String matrix = cs.getString(0);
        cs.close();

        return matrix;
    }

    /**
     * The caller gets the open cursor over all columns and must close it.
     */
    public Cursor getAllLevels() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from save_level", null);
    }

    /**
     * Removes the row with this _id; an id that matches no row deletes nothing.
     */
    public void deleteLevel(String id){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("save_level", "_id=?", new String[]{id});
    }

}
