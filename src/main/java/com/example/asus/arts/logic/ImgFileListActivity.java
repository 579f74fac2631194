/*
 * Lets the user pick pictures from external storage and returns the chosen paths to whoever
 * listens for an "imageInfo" local broadcast. onCreate walks the whole storage tree once with
 * findImg, sorts the collected absolute paths, and shows them in a grid whose adapter reads that
 * same paths list by position. Each tap toggles the cell's checkbox and adds or removes its path
 * in checked, and the adapter rebuilds every box from checked. The confirm button broadcasts
 * checked under "files" and closes the screen.
 */
package com.example.asus.arts.logic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.asus.arts.R;
import com.example.asus.arts.page.BaseActivity;
import com.example.asus.arts.tool.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择图片：列出外部存储上的图片，勾选后确定，以本地广播发回所选路径
 */
public class ImgFileListActivity extends BaseActivity {
    private GridView gridView;
    private List<String> paths = new ArrayList<String>();// 所有图片
    private ArrayList<String> checked = new ArrayList<String>();// 选中的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgfilelist);
        // The scan runs on the main thread before the grid exists, and must finish before sorting
        // so that grid positions line up with paths indices.
        findImg(Environment.getExternalStorageDirectory());
        // Sorting is lexical on full paths, so pictures group by folder; both the adapter and the
        // click handler index this sorted list.
        Collections.sort(paths);
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(new ImgsAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
                checkBox.toggle();
                if (checkBox.isChecked()) {
                    // Because each tap alternates between adding and removing, a path sits in
                    // checked at most once, and remove drops that single entry.
                    checked.add(paths.get(position));
                } else {
                    checked.remove(paths.get(position));
                }
            }
        });
    }

    // 递归查找图片文件
    private void findImg(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable folders or on I/O errors, so those folders are
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // Hidden files and hidden folders are both skipped, so the scan never descends into
            // hidden directories.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                findImg(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.imgfile_backbtn:
                finish();
                break;
            case R.id.button1:
                Intent intent = new Intent("imageInfo");
                // If nothing was ticked the receiver gets an empty list, not a missing extra.
                intent.putStringArrayListExtra("files", checked);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                break;
        }
    }

    class ImgsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ImgFileListActivity.this, R.layout.imgsitem, null);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.imageView1);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            // Each bind decodes the file from disk, downsampled so its longer side stays at least
            // 100 px; nothing is cached.
            image.setImageBitmap(new Tool().decodeBitmapPath(paths.get(position), 100));
            // Recycled cells keep their old check state, so it is reset from checked on every
            // bind.
            checkBox.setChecked(checked.contains(paths.get(position)));
            return convertView;
        }
    }
}
