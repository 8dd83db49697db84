/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * Pictures from media files.
 */
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapDecoder {

    /**
     * Writes the first frame of the video at videoPath as a JPEG file at thumbPath.
     *
     * @return whether the thumbnail was written
     */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(thumbPath)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing left to free
            }
        }
    }
}
