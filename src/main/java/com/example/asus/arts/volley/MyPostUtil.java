/*
 * Builds a multipart/form-data POST of text fields and files and hands the response body back on
 * the handler's thread. Callers queue parts with pS and pF, then call post, which runs send on a
 * new thread. send writes every text part, then each file, closes the body with the final boundary
 * and reads the reply as UTF-8; any I/O failure yields an empty string. The handler gets the body
 * twice: as a Message under "data", then through a Runnable that calls the listener with the tag.
 */
package com.example.asus.arts.volley;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 表单上传(multipart/form-data),文字与图片
 */
public class MyPostUtil {
    /**
     * The same value is used in the Content-Type header and in every part delimiter, so the two
     * must stay in step.
     */
    private static final String BOUNDARY = "----ArtsFormBoundary7MA4YWxk";
    private Handler handler;
    /**
     * Parts build up for the life of the instance and nothing here removes them, so each post
     * sends every part added so far.
     */
    private List<String[]> strings = new ArrayList<String[]>();
    private List<Object[]> files = new ArrayList<Object[]>();

    public interface OnJsonResultListener {
        void returnJsonResult(String json, int tag);
    }

    public MyPostUtil(Handler handler) {
        this.handler = handler;
    }

    public void pS(String name, String value) {
        strings.add(new String[]{name, value});
    }

    public void pF(String name, File file) {
        // The file is read only when post runs, so it must still exist then.
        files.add(new Object[]{name, file});
    }

    public void post(final String url, Context context, final int tag, final OnJsonResultListener listener, boolean isShow) {
        new Thread() {
            @Override
            public void run() {
                // An empty body means either a failure or an empty reply; the listener cannot tell
                // which.
                final String body = send(url);
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("data", body);
                message.setData(bundle);
                // The message and the Runnable are queued on the same handler in this order, so
                // handleMessage sees the data before the listener runs.
                handler.sendMessage(message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.returnJsonResult(body, tag);
                    }
                });
            }
        }.start();
    }

    private String send(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (String[] s : strings) {
                // Each text part is a delimiter line, a Content-Disposition header, a blank line,
                // the UTF-8 value and a closing CRLF.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + s[0]
                        + "\"\r\n\r\n" + s[1] + "\r\n").getBytes("UTF-8"));
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                // Every file goes as application/octet-stream under its own file name.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f[0]
                        + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                copy(in, out);
                in.close();
                // This CRLF ends the file content before the next delimiter.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The trailing "--" marks the last delimiter, ending the body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // HttpURLConnection throws IOException here for error statuses of 400 and up, which
            // leads to the empty-string return.
            InputStream in = conn.getInputStream();
            copy(in, result);
            in.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        // Copies in 4 KB chunks, so a file is streamed rather than loaded whole into memory.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
