package com.example.modulevideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An ImageView that loads its image from a URL.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A malformed url throws here. The image is read and decoded off the UI thread and shown on it.
     */
    public void setImageURL(String url) throws MalformedURLException {
        final URL imageUrl = new URL(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = imageUrl.openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.e("MyImageView", "setImageURL: " + imageUrl, e);
                }
            }
        }).start();
    }
}
