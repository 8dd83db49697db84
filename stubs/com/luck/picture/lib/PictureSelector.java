/*
 * Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library), which
 * no registry serves. Choosing media is the device's own picker: openGallery/openCamera build the
 * options, PictureSelectionModel.forResult starts a system pick (ACTION_GET_CONTENT) or capture
 * intent, and obtainMultipleResult turns the Intent that comes back into LocalMedia items with a
 * local file path (content is copied into the app's cache), MIME type, kind and duration.
 * The external previews show an image, or play a video or audio file, in a full-screen dialog.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {

    private static Context appContext;

    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks from the gallery: PictureMimeType.ofAll(), ofImage(), ofVideo() or ofAudio(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Takes a photo (ofImage) or records a video (ofVideo) with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The style of the preview that openExternalPreview then shows. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, themeStyleId);
    }

    public void externalPictureVideo(String path) {
        play(path);
    }

    public void externalPictureAudio(String path) {
        play(path);
    }

    void startForResult(Intent intent, int requestCode) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No picker on this device: nothing comes back.
        }
    }

    void preview(int position, List<LocalMedia> medias) {
        Activity activity = mActivity.get();
        if (activity == null || medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        // Only the item at position is shown, with no paging to the others, whereas
        // PictureSelector's external preview lets the user swipe through the whole list.
        LocalMedia media = medias.get(position);
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                ? media.getCompressPath() : media.getPath();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(path).into(image);
        dialog.show();
    }

    private void play(String path) {
        Activity activity = mActivity.get();
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Video and audio both go to a bare VideoView with no playback controls; a tap closes it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final VideoView video = new VideoView(activity);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(video, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        video.setVideoPath(path);
        dialog.show();
        video.start();
    }

    // ---- result ----

    /**
     * The items chosen: those handed in by selectionMedia first, then the new ones, at most
     * maxSelectNum; an empty list when nothing came back.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector carries the picked list in the result Intent's extras; here it is
        // rebuilt from the returned URIs and the options of the picker opened last, so a result
        // read after another picker was opened is trimmed and filtered by that picker's options,
        // and nothing comes back before create has set appContext.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        List<LocalMedia> picked = new ArrayList<>();
        if (data == null || appContext == null) {
            return picked;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            LocalMedia media = fromUri(uris.get(i), i, config);
            if (media != null && fitsDuration(media, config)) {
                picked.add(media);
            }
        }
        // With no output file in the capture Intent, the camera hands back only a small thumbnail
        // Bitmap, so a camera photo here is that thumbnail rather than the full-size photo
        // PictureSelector saves.
        if (uris.isEmpty() && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            LocalMedia photo = fromCameraThumbnail((Bitmap) data.getExtras().get("data"), config);
            if (photo != null) {
                picked.add(photo);
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        if (config.selectionMode != PictureConfig.SINGLE) {
            for (LocalMedia media : config.selectionMedias) {
                if (media != null && !TextUtils.isEmpty(media.getPath())) {
                    result.add(media);
                }
            }
        }
        result.addAll(picked);
        int max = config.selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, config.maxSelectNum);
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    private static boolean fitsDuration(LocalMedia media, PictureSelectionConfig config) {
        if (media.getMimeType() != PictureConfig.TYPE_VIDEO || media.getDuration() <= 0) {
            return true;
        }
        if (config.videoMaxSecond > 0 && media.getDuration() > config.videoMaxSecond * 1000L) {
            return false;
        }
        return config.videoMinSecond <= 0 || media.getDuration() >= config.videoMinSecond * 1000L;
    }

    private static LocalMedia fromUri(Uri uri, int index, PictureSelectionConfig config) {
        ContentResolver resolver = appContext.getContentResolver();
        String mime = resolver.getType(uri);
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                name = null;
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (mime == null && name != null && name.lastIndexOf('.') >= 0) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        }
        if (mime == null) {
            mime = config.mimeType == PictureConfig.TYPE_VIDEO ? "video/mp4"
                    : config.mimeType == PictureConfig.TYPE_AUDIO ? "audio/mpeg" : "image/jpeg";
        }
        String path;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (extension == null && name != null && name.lastIndexOf('.') >= 0) {
                extension = name.substring(name.lastIndexOf('.') + 1);
            }
            File file = newCacheFile(index, extension == null ? "" : "." + extension);
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                return null;
            }
            path = file.getAbsolutePath();
        }
        return newMedia(path, mime, config);
    }

    private static LocalMedia fromCameraThumbnail(Bitmap bitmap, PictureSelectionConfig config) {
        String suffix = TextUtils.isEmpty(config.suffixType) ? ".jpeg" : config.suffixType.toLowerCase(Locale.US);
        File file = newCacheFile(0, suffix);
        try (OutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 90, whatever suffix imageFormat set; only the file name takes
            // that suffix.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return null;
        }
        return newMedia(file.getAbsolutePath(), "image/jpeg", config);
    }

    private static File newCacheFile(int index, String suffix) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, "media_" + System.currentTimeMillis() + "_" + index + suffix);
    }

    private static LocalMedia newMedia(String path, String mime, PictureSelectionConfig config) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType(mime);
        int kind = PictureMimeType.pictureToVideo(mime);
        media.setMimeType(kind);
        if (kind != PictureConfig.TYPE_IMAGE) {
            media.setDuration(readDuration(path));
        } else if (config.isCompress) {
            media.setCompressed(true);
            media.setCompressPath(path);
        }
        return media;
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }
}
