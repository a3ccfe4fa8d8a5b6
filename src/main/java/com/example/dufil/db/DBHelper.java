/*
 * Keeps the app's local SQLite data at schema version 1. Its tables hold universities, shops,
 * users, channels, youth leaders and a pending queue of product reports, and a pending report can
 * carry a PNG image. Each insert method opens the writable database, adds one row and closes it.
 * Each read method returns an open Cursor over a whole table, or over one university's shops, and
 * the caller must close that cursor. deleteAll clears the reference tables but leaves pending
 * alone; pending rows are removed by row id or by product id through the two delete methods.
 */
package com.example.dufil.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "dufil.db";

    public DBHelper(Context context) {
        // Nothing is opened here; the file is opened on the first getWritableDatabase or
        // getReadableDatabase call. Raising the version number passed here makes the next open
        // call onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    // Called when the database is created for the first time. This is where the
    // creation of tables and the initial population of the tables should happen.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // In the five tables that have it, id is an integer primary key, so SQLite assigns a new
        // value when an insert leaves it out.
        db.execSQL(
                "create table  pending  " +
                        "(id  integer primary key,university_id text ,shop_id text ,product_id text,product_is_available text,product_qty text,product_img BLOB)"
        );

        db.execSQL(
                "create table  university  " +
                        "(id  integer primary key,university_id text ,uni_name text ,uni_zone text,uni_state text,uni_city text,population text)"
        );

        db.execSQL(
                "create table  user  " +
                        "(id  integer primary key,user_id text ,name text ,email text,password text,remember_token text,am_yl_user text,university_id text,user_id_card text,identity_card_no text)"
        );

        db.execSQL(
                "create table  shops  " +
                        "(id  integer primary key,shop_id text ,shop_name text ,shop_owner text,shop_ph_no text,uni_id text,longi text,latitude text)"
        );

        db.execSQL(
                "create table  channel  " +
                        "(id  integer primary key,name text ,created_at text,updated_at text)"
        );

        db.execSQL(
                "create table  youthleader  " +
                        "(name text ,university_id text)"
        );
    }

    // Called when the database needs to be upgraded; drops all local tables and creates them anew.
    //
    // This method executes within a transaction.  If an exception is thrown, all changes
    // will automatically be rolled back.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS  pending");
        db.execSQL("DROP TABLE IF EXISTS shops");

        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS university");
        db.execSQL("DROP TABLE IF EXISTS channel");
        db.execSQL("DROP TABLE IF EXISTS youthleader");
        onCreate(db);
    }

    /**
     * The pending table is not touched, so queued reports survive this reset.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from shops");
        db.execSQL("delete from user");
        db.execSQL("delete from university");
        db.execSQL("delete from channel");
        db.execSQL("delete from youthleader");
        db.close();
    }

    /**
     * Puts the channel's id into the primary key "id". A repeated id makes db.insert fail with -1,
     * yet this method still returns true.
     */
    public boolean insertChannel(String id, String name, String created_at, String updated_at) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", name);
        contentValues.put("created_at", created_at);
        contentValues.put("updated_at", updated_at);
        db.insert("channel", null, contentValues);
        db.close();
        return true;
    }

    /**
     * The parameters come in a different order from the columns: the fifth goes to longi, the
     * sixth to latitude and the seventh to uni_id.
     */
    public boolean insertShops(String shop_id, String shop_name, String shop_owner, String shop_ph_no, String longi, String latitude, String uni_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("shop_id", shop_id);
        contentValues.put("shop_name", shop_name);
        contentValues.put("shop_owner", shop_owner);
        contentValues.put("shop_ph_no", shop_ph_no);
        contentValues.put("uni_id", uni_id);
        contentValues.put("longi", longi);
        contentValues.put("latitude", latitude);
        db.insert("shops", null, contentValues);
        db.close();
        return true;
    }

    /**
     * The youthleader table has no key or uniqueness rule, so calling this twice with the same
     * pair stores two identical rows.
     */
    public boolean insertYouthLeader(String leader_name,String universityId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", leader_name);
        contentValues.put("university_id", universityId);

        db.insert("youthleader", null, contentValues);
        db.close();
        return true;
    }

    /**
     * There is no check for an existing university_id, so each repeated call adds another row with
     * a fresh id.
     */
    public boolean insertUniversity(String university_id, String uni_name, String uni_zone, String uni_state, String uni_city, String population) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("university_id", university_id);
        contentValues.put("uni_name", uni_name);
        contentValues.put("uni_zone", uni_zone);
        contentValues.put("uni_state", uni_state);
        contentValues.put("uni_city", uni_city);
        contentValues.put("population", population);
        db.insert("university", null, contentValues);
        db.close();
        return true;
    }

    /**
     * The parameters map to the same-named columns, and am_yl_user is not set here, so it stays
     * NULL.
     */
    public boolean insertUser(String user_id, String name, String email, String password, String remember_token, String university_id, String identity_card_no, String user_id_card) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", user_id);
        contentValues.put("name", name);
        contentValues.put("email", email);
        contentValues.put("password", password);
        contentValues.put("remember_token", remember_token);
        contentValues.put("university_id", university_id);
        contentValues.put("identity_card_no", identity_card_no);
        contentValues.put("user_id_card", user_id_card);
        db.insert("user", null, contentValues);
        db.close();
        return true;
    }

    /**
     * Writes to pending out of column order. The first parameter goes to product_qty, the
     * second to product_is_available, the third to university_id, the fourth to shop_id and the
     * fifth to product_id.
     */
    public boolean insertUse(String product_qty, String product_is_available, String university_id, String shop_id, String product_id, Bitmap bitmap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("university_id", university_id);
        contentValues.put("shop_id", shop_id);
        contentValues.put("product_id", product_id);
        contentValues.put("product_is_available", product_is_available);
        contentValues.put("product_qty", product_qty);

        // Without a bitmap, product_img stays NULL. PNG is lossless, so the quality value of 100
        // does not change the stored bytes, and the whole image is kept as one BLOB in the row.
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            contentValues.put("product_img", stream.toByteArray());
        }
        db.insert("pending", null, contentValues);
        db.close();
        return true;
    }

    /**
     * The cursor starts before the first row, and the caller has to move it and close it. An empty
     * table gives a cursor whose count is 0.
     */
    public Cursor getUserData() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select  * \n" +
                "\tfrom user \n", null);
        return res;
    }

    public Cursor getUniversityData() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select  * \n" +
                "\tfrom university \n", null);
        return res;
    }

    public Cursor getYouthLeaderData() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select  * \n" +
                "\tfrom youthleader \n", null);
        return res;
    }

    /**
     * String.valueOf turns a null id into the text "null", so such a call matches only rows whose
     * uni_id was stored as that text. The ? placeholder binds the id as a value, not as SQL.
     */
    public Cursor getShopsData(String uni_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select  * \n" +
                "\tfrom shops where uni_id = ?", new String[]{String.valueOf(uni_id)});
        return res;
    }

    public Cursor getChannel() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select  * \n" +
                "\tfrom channel ", null);
        return res;
    }

    /**
     * The query has no ORDER BY, so rows come back in no guaranteed order, and getBlob on
     * product_img returns null for rows saved without an image.
     */
    public Cursor getPandingData() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select  * \n" +
                "\tfrom pending \n", null);
        return res;
    }

    /**
     * Returns the number of rows removed: 1 for an existing id, or 0 when no row matches. The
     * database is left open.
     */
    public Integer deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("pending", "id = ? ", new String[]{id});
    }

    /**
     * Removes every pending row with this product id, so if two reports for one product are
     * queued, both go and the result is 2.
     */
    public Integer deleteAveData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("pending", "product_id = ? ", new String[]{id});
    }

}
