package com.aldelin.urdunameart.stylishtext;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The album: the designs saved by the editor, newest first. A tap opens one in ImageDetailActivity.
 */
public class WorkActivity extends AdBasedActivity {

    private FrameLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("My Album");
        layout = new FrameLayout(this);
        setContentView(layout);
        loadWork();
    }

    private void loadWork() {
        // The folder is the public Pictures directory plus the app name with its spaces removed;
        // nothing here creates it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name).replace(" ", ""));
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing, which becomes an empty album.
        List<File> work = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        Collections.sort(work, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed to give a descending order: a file modified at 5000
                // sorts before one modified at 1000.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final List<String> paths = new ArrayList<>();
        for (File file : work) {
            paths.add(file.getPath());
        }
        // Clearing first lets a reload replace the old grid instead of stacking a second one.
        layout.removeAllViews();
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No saved designs yet");
            layout.addView(empty);
            return;
        }
        layout.addView(ThumbnailActivity.imageGrid(this, paths, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WorkActivity.this, ImageDetailActivity.class);
                intent.putExtra("ImgUrl", Uri.fromFile(new File(paths.get(position))).toString());
                intent.putExtra("isWork", true);
                // Request code 1 is not checked on return; any RESULT_OK triggers a reload.
                startActivityForResult(intent, 1);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK: the design was deleted.
        if (resultCode == RESULT_OK) {
            loadWork();
        }
    }
}
