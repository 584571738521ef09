package com.aldelin.urdunameart.stylishtext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nztech.commonproject.GlideHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images of the assets folder "folder_name"; a tap returns its "assets://" path. With
 * "image_picker", a gallery image can be chosen instead and is returned as a file path.
 */
public class ThumbnailActivity extends AdBasedActivity {

    /**
     * The request code that ties the chooser's answer back to onActivityResult.
     */
    private static final int PICK_GALLERY = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        String folder = getIntent().getStringExtra("folder_name");
        final List<String> paths = new ArrayList<>();
        try {
            for (String file : getAssets().list(folder)) {
                paths.add("assets://" + folder + "/" + file);
            }
        } catch (IOException e) {
            // If listing fails, the grid is simply empty and the Gallery button still works.
            e.printStackTrace();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The button sits above the grid in the vertical layout and exists only when the caller
        // asked for it.
        if (getIntent().getBooleanExtra("image_picker", false)) {
            Button gallery = new Button(this);
            gallery.setText("Gallery");
            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_GALLERY);
                }
            });
            layout.addView(gallery);
        }
        layout.addView(imageGrid(this, paths, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes paths directly because the grid's adapter holds the same
                // list in the same order.
                setResult(RESULT_OK, new Intent().putExtra("image_path", paths.get(position)));
                finish();
            }
        }));
        setContentView(layout);
    }

    /**
     * A grid of the images at these paths, in any form GlideHelper loads.
     */
    static GridView imageGrid(final Activity activity, List<String> paths, AdapterView.OnItemClickListener listener) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        // Resource id 0 is never inflated because getView is overridden to build a fresh ImageView
        // for every cell.
        grid.setAdapter(new ArrayAdapter<String>(activity, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(activity);
                // Each cell fills its column and is 200 px tall.
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                // The image is decoded inside this call, once for each getView.
                GlideHelper.loadImageWithGlide(activity, imageView, getItem(position));
                return imageView;
            }
        });
        grid.setOnItemClickListener(listener);
        return grid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the screen open.
        if (requestCode != PICK_GALLERY || resultCode != RESULT_OK) {
            return;
        }
        // The timestamp in the name keeps repeated picks from overwriting each other.
        File file = new File(getFilesDir(), "picked_" + System.currentTimeMillis() + ".png");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(file)) {
            // Whatever the source format, the image is re-encoded as PNG at quality 100.
            BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read or write failure, the screen stays open with no result set.
            return;
        }
        // The "image_picker" extra lets the caller tell a copied gallery file from an asset path.
        setResult(RESULT_OK, new Intent().putExtra("image_path", file.getPath()).putExtra("image_picker", true));
        finish();
    }
}
