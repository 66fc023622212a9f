/*
 * Stand-in for the OpenImage viewer's screen (see OpenImage): the picture at full size, with the
 * download button when one was asked for. Download saves the picture in the app's Pictures folder
 * once the permission hook allows it.
 */
package com.flyjingfish.openimagelib;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Shows only the clicked picture, with no paging through the rest of the list, unlike the
 * OpenImage library, whose viewer lets one swipe between the listed pictures.
 */
public class OpenImageActivity extends AppCompatActivity {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private OpenImage openImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openImage = OpenImage.shown;
        if (openImage == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setOnClickListener(v -> finish());
        Glide.with(this).load(openImage.imageUrl()).into(image);
        if (openImage.downloadParams != null) {
            ImageView download = new ImageView(this);
            download.setImageResource(openImage.downloadParams.getDownloadSrc());
            root.addView(download, openImage.downloadParams.getDownloadLayoutParams());
            download.setOnClickListener(v -> onDownload());
        }
        setContentView(root);
        if (openImage.mediaActionCallback != null) {
            openImage.mediaActionCallback.onImageOpen();
        }
    }

    private void onDownload() {
        if (openImage.mediaActionCallback != null) {
            openImage.mediaActionCallback.onDownloadButtonClick();
        }
        if (openImage.permissionsInterceptListener != null
                && !openImage.permissionsInterceptListener.hasPermissions(this, STORAGE)) {
            openImage.permissionsInterceptListener.requestPermission(this, STORAGE, granted -> {
                if (granted) save();
            });
            return;
        }
        save();
    }

    private void save() {
        String url = openImage.imageUrl();
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        new Thread(() -> {
            boolean saved;
            try {
                File file = Glide.with(getApplicationContext()).asFile().load(url).submit().get();
                File target = new File(folder, "image_" + System.currentTimeMillis() + ".jpg");
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
            boolean done = saved;
            runOnUiThread(() -> Toast.makeText(this, done ? "已保存" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
