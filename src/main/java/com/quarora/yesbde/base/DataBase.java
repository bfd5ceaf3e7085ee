/*
 * Keeps two independent tables in one SQLite file through SQLiteOpenHelper, and each method opens
 * the database itself through getWritableDatabase or getReadableDatabase, so callers only
 * construct it with a Context. Member updates and deletes match rows on the userid column, and
 * getMembers and deleteMultipleAccounts both walk the non-matching rows in id order so they agree
 * on which rows they mean. Chat rows are read back in id order, which is insertion order.
 */
package com.quarora.yesbde.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarora.yesbde.activities.DataModels.ChatDataModel;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store: the saved accounts offered for switching, and the messages of the one chat
 * conversation that is open (wiped and refilled by ChatHistory on every resume).
 */
public class DataBase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "yesbde.db";
    /**
     * Raising this number makes onUpgrade drop and recreate both tables, losing every saved
     * account and message.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_MEMBERS = "members";
    private static final String TABLE_CHAT = "chat";

    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing makes userid unique, so adding the same account twice gives two rows, and the
        // userid-matched updates and delete then act on both.
        db.execSQL("CREATE TABLE " + TABLE_MEMBERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, password TEXT, userid TEXT)");
        // The autoincrement id, not timestamp, decides the order getChat returns.
        db.execSQL("CREATE TABLE " + TABLE_CHAT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, msgStatus TEXT, msgType TEXT, timestamp TEXT, msgId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop then recreate: the upgrade keeps no data from either table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEMBERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT);
        onCreate(db);
    }

    private ContentValues memberValues(String name, String username, String password, String userid) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("username", username);
        values.put("password", password);
        values.put("userid", userid);
        return values;
    }

    /** username is the login ID (registerId), userid the server's user id. */
    public void addMember(String name, String username, String password, String userid) {
        getWritableDatabase().insert(TABLE_MEMBERS, null, memberValues(name, username, password, userid));
    }

    public void updateMemberLoginDetails(String name, String username, String password, String userid) {
        // Rewrites all four columns of every row whose userid matches; if none matches, nothing is
        // written and no row is added.
        getWritableDatabase().update(TABLE_MEMBERS, memberValues(name, username, password, userid), "userid = ?", new String[]{userid});
    }

    /** Stores the new password after a password change. */
    public void updateMember(String password, String userid) {
        ContentValues values = new ContentValues();
        values.put("password", password);
        // Only the password column changes; name and login ID stay as stored.
        getWritableDatabase().update(TABLE_MEMBERS, values, "userid = ?", new String[]{userid});
    }

    public void deleteMember(String userid) {
        getWritableDatabase().delete(TABLE_MEMBERS, "userid = ?", new String[]{userid});
    }

    /** Every saved account. */
    public List<MemberDataModel> getRemainingMembers() {
        // Ordered by id, so accounts come back in the order they were added; an empty table gives
        // an empty list.
        return readMembers(getReadableDatabase().query(TABLE_MEMBERS, null, null, null, null, null, "id"));
    }

    /** The saved accounts other than the signed-in one, offered on the switch-account screen. */
    public List<MemberDataModel> getMembers(String userid) {
        // Rows with a NULL userid are left out too, since a comparison with NULL is never true in
        // SQL.
        return readMembers(getReadableDatabase().query(TABLE_MEMBERS, null, "userid != ?", new String[]{userid}, null, null, "id"));
    }

    /** Removes the accounts getMembers(userid) listed; count is the size of that list. */
    public void deleteMultipleAccounts(String userid, int count) {
        // Example: rows id 1 (u7), 2 (u9), 3 (u4) with u9 signed in; getMembers("u9") gives ids 1
        // and 3, and count 2 deletes exactly those. A smaller count removes only the oldest of
        // them, 0 removes none, and a negative LIMIT means no limit in SQLite.
        getWritableDatabase().execSQL("DELETE FROM " + TABLE_MEMBERS + " WHERE id IN (SELECT id FROM " + TABLE_MEMBERS
                + " WHERE userid != ? ORDER BY id LIMIT ?)", new Object[]{userid, count});
    }

    /**
     * Reads columns by name, so the column order of the query does not matter.
     */
    private List<MemberDataModel> readMembers(Cursor cursor) {
        List<MemberDataModel> list = new ArrayList<>();
        // A new cursor sits before the first row, so moveToNext visits each row once.
        while (cursor.moveToNext()) {
            MemberDataModel member = new MemberDataModel();
            member.setName(cursor.getString(cursor.getColumnIndex("name")));
            member.setUsername(cursor.getString(cursor.getColumnIndex("username")));
            member.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            member.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
            list.add(member);
        }
        // The cursor is closed here, so callers must not use it after passing it in.
        cursor.close();
        return list;
    }

    public void addChat(String message, String msgStatus, String msgType, String timestamp, int msgId) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        values.put("msgStatus", msgStatus);
        values.put("msgType", msgType);
        values.put("timestamp", timestamp);
        values.put("msgId", msgId);
        getWritableDatabase().insert(TABLE_CHAT, null, values);
    }

    /** The conversation in the order it was stored. */
    public List<ChatDataModel> getChat() {
        List<ChatDataModel> list = new ArrayList<>();
        // No selection: every stored message is returned, oldest insert first.
        Cursor cursor = getReadableDatabase().query(TABLE_CHAT, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            ChatDataModel chat = new ChatDataModel();
            chat.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            chat.setMsgStatus(cursor.getString(cursor.getColumnIndex("msgStatus")));
            chat.setMsgType(cursor.getString(cursor.getColumnIndex("msgType")));
            chat.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
            // getInt returns 0 for a NULL msgId.
            chat.setMsgId(cursor.getInt(cursor.getColumnIndex("msgId")));
            list.add(chat);
        }
        cursor.close();
        return list;
    }

    public void deleteFullChat() {
        // Empties the table; AUTOINCREMENT does not reuse old ids, so later inserts still sort
        // after earlier ones.
        getWritableDatabase().delete(TABLE_CHAT, null, null);
    }
}
