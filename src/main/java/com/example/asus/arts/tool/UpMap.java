/*
 * Uploads a local file as soon as an instance is built. The constructor runs an AsyncTask that
 * reads the file at the given path, encodes its bytes with Gson and posts them as a form field
 * named "map". A progress dialog is shown before the post and dismissed afterwards with one toast
 * for success and another for failure. The constructor must run on the main thread, since
 * AsyncTask.execute and the dialog need it.
 */
package com.example.asus.arts.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 上传本地地址
 */
public class UpMap {
	private Context context;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
	 */
	private ProgressDialog dialog;
	private String path;
	public UpMap(Context context,String path){
		this.context=context;
		this.path=path;
		UpBitmap up=new UpBitmap();
		// The path becomes params[0] in doInBackground.
		up.execute(path);
	}
	class MyasyncTask extends  AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			HttpClient client =new DefaultHttpClient();
			HttpPost post=new HttpPost("");
			List<NameValuePair> pairs=new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("name", params[0]));
			try {
				post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
				HttpResponse response=client.execute(post);
				response.getStatusLine().getStatusCode();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}
	class UpBitmap extends AsyncTask<String, Void, Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog=new ProgressDialog(context);
			dialog.setMessage("正在上传.....>");
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				HttpClient client =new DefaultHttpClient();
				HttpPost post=new HttpPost("http://upload-server.example:8888/art/app/test.do");
				InputStream in=new FileInputStream(params[0]);
				// The buffer is sized from available() and filled by a single read.
				byte[] d=new byte[in.available()];
				in.read(d);
				in.close();
				Gson gson=new Gson();
				List<NameValuePair> pairs=new ArrayList<NameValuePair>();
				// Gson writes a byte array as a JSON array of numbers, so bytes {1, -1} become
				// "[1,-1]" and the field is several characters per byte.
				pairs.add(new BasicNameValuePair("map",gson.toJson(d)));
				post.setEntity(new UrlEncodedFormEntity(pairs,HTTP.UTF_8));
				HttpResponse response=client.execute(post);
				// Only status 200 counts as success; 201 or 500 both return false.
				if(response.getStatusLine().getStatusCode()==200){
					return true;
				}else {
					return false;
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Either branch dismisses the dialog and shows its toast only when the dialog exists.
			if(result){
				if(dialog!=null){
					dialog.dismiss();
					Toast.makeText(context, "\ufffd\u0279\ufffd", Toast.LENGTH_LONG).show();
				}
			}else {
				if(dialog!=null){
					dialog.dismiss();
					Toast.makeText(context, "\u02a7\ufffd\ufffd", Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}
}
