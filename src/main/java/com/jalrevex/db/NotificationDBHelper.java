/*
 * Stores push notifications in a local SQLite table and reads them back as Notification beans. The
 * helper creates its single table on first open and, on any version upgrade, drops and recreates
 * it, so stored rows do not survive a schema change. saveNofication writes rows, the two delete
 * methods remove them, and both lookups go through the private query method, which filters on one
 * column and sorts by date.
 */
package com.jalrevex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrevex.bean.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的本地存储
 */
public class NotificationDBHelper extends SQLiteOpenHelper {

	/**
	 * Table name shared by every statement in this helper.
	 */
	private static final String TABLE = "notification";

	public NotificationDBHelper(Context context) {
		// Database file name and schema version 1; raising the version number is what makes
		// onUpgrade run on existing installs.
		super(context, "notification.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is generated and never read back; msgId has no unique constraint, so saving the same
		// message twice stores two rows.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, msgId TEXT,"
				+ " title TEXT, content TEXT, date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored notification rather than migrating it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public void saveNofication(Notification notification) {
		ContentValues values = new ContentValues();
		values.put("userId", notification.getUserId());
		values.put("msgId", notification.getMsgId());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("date", notification.getDate());
		getWritableDatabase().insert(TABLE, null, values);
	}

	public List<Notification> getNotificationList(long carId) {
		// The numeric car id is turned into its decimal string and matched against the userId text
		// column, so saved userId values must be written in that same form to be found.
		return query("userId = ?", String.valueOf(carId));
	}

	public List<Notification> getNotificationById(String msgId) {
		// Returns a list rather than one item because msgId is not unique.
		return query("msgId = ?", msgId);
	}

	public void delAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	public void delNotification(String msgId) {
		getWritableDatabase().delete(TABLE, "msgId = ?", new String[] { msgId });
	}

	/**
	 * The projection order fixes the cursor indexes 0 to 4 read below; changing either side breaks
	 * the mapping. Ordering by date sorts oldest first, and no match yields an empty list, not
	 * null.
	 */
	private List<Notification> query(String selection, String arg) {
		List<Notification> list = new ArrayList<Notification>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "userId", "msgId", "title", "content", "date" },
				selection, new String[] { arg }, null, null, "date");
		while (cursor.moveToNext()) {
			Notification notification = new Notification();
			notification.setUserId(cursor.getString(0));
			notification.setMsgId(cursor.getString(1));
			notification.setTitle(cursor.getString(2));
			notification.setContent(cursor.getString(3));
			notification.setDate(cursor.getLong(4));
			list.add(notification);
		}
		cursor.close();
		return list;
	}
}
