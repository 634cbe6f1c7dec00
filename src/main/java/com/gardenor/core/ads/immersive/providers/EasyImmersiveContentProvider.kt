/*
 * Records ad asset downloads in one SQLite table, served through ContentProvider calls. Query,
 * insert, update and delete each work on that table with the caller's selection, whatever the uri
 * holds. getDownloadUri builds the provider's uri from the package name.
 */
package com.gardenor.core.ads.immersive.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/** The immersive ads' downloads, one row per ad asset, kept in SQLite. */
class EasyImmersiveContentProvider : ContentProvider() {
    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        // The helper opens lazily: the file and table are created on the first database access
        // rather than here, so onCreate stays cheap.
        helper = object : SQLiteOpenHelper(context, "easy_immersive.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, adId INTEGER, url TEXT, assetType INTEGER," +
                        " status INTEGER, path TEXT, thumb_path TEXT, tries INTEGER, width INTEGER, height INTEGER)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        helper.readableDatabase.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder)

    /**
     * Appends the new row id as the last path segment, for example 7 when the new row's id is 7;
     * SQLiteDatabase.insert yields -1 on error.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, helper.writableDatabase.insert(TABLE, null, values).toString())

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        helper.writableDatabase.update(TABLE, values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        helper.writableDatabase.delete(TABLE, selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    companion object {
        private const val TABLE = "downloads"

        @JvmStatic
        fun getDownloadUri(context: Context): Uri = Uri.parse("content://${context.packageName}.easyimmersive/$TABLE")
    }
}
