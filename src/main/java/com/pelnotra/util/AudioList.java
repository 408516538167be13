/*
 * Queries external audio marked as music, sorted by title, and turns each row into an Audio. The
 * order of the projection fixes the column indexes 0 to 4 that the loop reads.
 */
package com.pelnotra.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.entity.Audio;

import java.util.ArrayList;
import java.util.List;

/**
 * The music files on the device, read from the MediaStore in title order.
 */
public class AudioList {

    public static List<Audio> getAudioList(Context context) {
        List<Audio> list = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor. The null check covers query returning null, in
        // which case an empty list comes back.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new Audio(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getInt(4)));
            }
        }
        return list;
    }
}
