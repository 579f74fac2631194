/*
 * Polls the server for push messages and shows each one as a system notification. onStartCommand
 * starts one Timer that calls getPushMess at once and then every 60 seconds. getPushMess sends a
 * tagged Volley GET through getVolley, parses a non-empty reply into CmBean items and passes each
 * to showNotify, whose tap intent opens ChcekMessDetailsActivity with the message id. The request
 * queue and the Timer are shared by all polls, and onDestroy cancels both.
 */
package com.example.asus.arts.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.asus.arts.R;
import com.example.asus.arts.bean.CmBean;
import com.example.asus.arts.page.ChcekMessDetailsActivity;
import com.example.asus.arts.page.MyApplication;
import com.example.asus.arts.page.StartActivity;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MessageService extends Service {
	private RequestQueue serviceQueues;
	private Timer timer;
	/**
	 * Next notification id; starts at 0 for each service instance and is only ever incremented.
	 */
	private int notifyId;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceQueues = Volley.newRequestQueue(MyApplication.newInstance());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// poll for push messages once a minute, on one timer however often the service is started
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					getPushMess();
				}
			}, 0, 60 * 1000);
		}

		// Keeps the platform's default restart behaviour for a started service.
		return super.onStartCommand(intent, flags, startId);
	}

	public void getPushMess() {
		String url = Url.getPushMessage()
				+ Tool.getXml(this, "userInfo", "id");
		getVolley(url, "pushmessage", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// An empty JSON object means nothing to show; any other reply is parsed as a JSON
				// array of CmBean.
				if (!response.equals("{}")) {
					Gson gson = new Gson();
					Type type = new TypeToken<List<CmBean>>() {
					}.getType();
					List<CmBean> data = gson.fromJson(response, type);
					for (int i = 0; i < data.size(); i++) {
						// ids go on counting, so a later poll does not replace earlier notifications
						showNotify(notifyId++, data.get(i).getContent(), data.get(i)
								.getId());
					}
				}

			}
		}, new Response.ErrorListener() {

			// A failed poll is dropped; the next timer tick, a minute later, tries again.
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
	}

	public void getVolley(String url, String TAG, Response.Listener<String> okListner,
			Response.ErrorListener errListener) {
		StringRequest request = new StringRequest(Request.Method.GET, url,
				okListner, errListener);
		// 4000 ms timeout, one retry and backoff multiplier 1.0, so the retry also waits 4000 ms
		// and an unreachable server costs about 8 s per poll.
		request.setRetryPolicy(new DefaultRetryPolicy(4 * 1000,
				1, 1.0f));
		// The tag lets onDestroy cancel requests still in flight.
		request.setTag(TAG);
		serviceQueues.add(request);
	}

	public void showNotify(int notifyId, String content, String id) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		// Auto-cancel removes the notification once tapped; DEFAULT_ALL uses the default sound,
		// vibration and lights.
		mBuilder.setContentTitle("艺术汇消息").setContentText(content)
				.setContentIntent(getDefalutIntent(id)).setTicker("艺术汇消息通知")
				.setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setAutoCancel(true).setOngoing(false).setDefaults(NotificationCompat.DEFAULT_ALL)
				.setSmallIcon(R.drawable.icon);
		mNotificationManager.notify(notifyId, mBuilder.build());
	}

	public PendingIntent getDefalutIntent(String id) {
		Intent i = new Intent(MessageService.this,
				ChcekMessDetailsActivity.class);
		i.putExtra("id", id);
		// A random request code keeps each PendingIntent distinct; with a fixed code,
		// FLAG_UPDATE_CURRENT would rewrite the id extra of earlier notifications, so every one
		// would open the last message.
		PendingIntent pIntent = PendingIntent.getActivity(this, UUID
				.randomUUID().hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);

		return pIntent;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelled requests do not reach their listeners, so no notification is posted after the
		// service stops.
		serviceQueues.cancelAll("pushmessage");
		if (timer != null) {
			timer.cancel();
		}
	}
}
