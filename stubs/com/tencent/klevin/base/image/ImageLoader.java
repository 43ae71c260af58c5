package com.tencent.klevin.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

/** Stand-in for the Klevin SDK's image loader: decodes local files only (no network); anything else reports an error. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() { return INSTANCE; }

    public Request load(String url) { return load(new File(String.valueOf(Uri.parse(String.valueOf(url)).getPath()))); }

    public Request load(File file) { return new Request(file); }

    public static class Request {
        private final File file;

        Request(File file) { this.file = file; }

        public void into(ImageView view) { into(view, null); }

        public void into(ImageView view, ImageLoadListener listener) {
            Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) view.setImageBitmap(bitmap);
            if (listener == null) return;
            if (bitmap != null) listener.onSuccess();
            else listener.onError(new FileNotFoundException(file.getPath()));
        }
    }
}
