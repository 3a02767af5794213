package com.evvotec.iaclea.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.evvotec.iaclea.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class MediaUtil {

	/**
	 * Copies until end of stream and closes both streams. An IOException closes them too, returns
	 * silently and may leave a partial file.
	 */
	public static void copyFile(InputStream input, String file) {
		OutputStream output = null;

		try {
			output = new FileOutputStream(new File(file));

			byte[] buffer = new byte[1024];
			int readNum = 0;

			while (( readNum = input.read(buffer)) != -1) {
				output.write(buffer, 0, readNum);
			}

			input.close();
			output.flush();
			output.close();

		} catch (IOException e) {
			try {
				input.close();
				if (output != null)
					output.close();
			} catch (IOException e1) {
			}
		}

	}
	
	// Looks up a drawable resource id by its field name; -1 if not found
	public static int getDrawableId(String id){
        
        int resId = -1;
        
        try {
            // Uses reflection, so the name must match the generated R.drawable field exactly; a
            // file "logo.png" becomes the field "logo".
            Class res = R.drawable.class;
            Field field = res.getField(id);
            resId = field.getInt(null);
        }
        catch (Exception e) {
            Log.e("MyTag", "Failure to get drawable id.", e);
        }
        
        return resId;
        
    }
	
	public static String getRealPathFromURI(Activity a, Uri contentUri) {
        String path = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = a.managedQuery(contentUri, proj, null, null, null);
        
        // A cursor without rows is read like no cursor: the path comes from the URI itself.
        if (cursor == null || !cursor.moveToFirst()) {
            path = contentUri.toString();
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }
        } else {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        
        
        return path;
    }

}
