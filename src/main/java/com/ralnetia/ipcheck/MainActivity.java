/*
 * Keeps a log of the device's IP address along with the network type, stored as a JSON array of
 * strings in the default SharedPreferences under "ip_list_json" and shown in a RecyclerView.
 * onCreate loads the saved records, and refreshIpList rebuilds the list items from them and finds
 * an earlier record for the current IP. recordCurrentIp appends a timestamped record, saves the
 * whole list again and, when the "Notification" preference is 1, posts a notification under a
 * fixed id. Back presses go through a confirmation dialog once, then need two presses within three
 * seconds to exit.
 */
package com.ralnetia.ipcheck;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l;

import base.BaseActivity;

import iplist.IpItem;
import iplist.IpListAdapter;
import iplist.ListController;
import iplist.ScrollTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lookup.IpCheckTask;

import notification.NotificationBuilder;
import notification.NotificationFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends BaseActivity {
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static MainActivity activeInstance;
    /**
     * Handed to the adapter in onCreate and cleared and refilled in place by refreshIpList, so the
     * adapter keeps working on the same list object.
     */
    public ArrayList ipItems;
    public ListController listController;
    /**
     * Nonzero means the next back press shows the exit dialog; onCreate sets it to 1 and the first
     * press clears it.
     */
    public long exitPending;
    /**
     * Time of the last back press that only showed the toast, in epoch milliseconds.
     */
    public long lastBackPressTime = 0;
    /**
     * Empty until set from outside this class; it ends every new record and drives the duplicate
     * search.
     */
    public String currentIp = "";
    /**
     * Either "none" or the last saved record whose text ends with " " plus currentIp, as set by
     * refreshIpList.
     */
    public String duplicateIp = "";
    /**
     * "MOBILE" or "WIFI  ", both six characters wide, so the records line up.
     */
    public String networkType = "";
    public ArrayList<String> savedIpList = new ArrayList<>();
    /**
     * A fixed id, so each new notification replaces the previous one and a single cancel removes
     * it.
     */
    public int notificationId = 1234;

    @Override
    public final void onBackPressed() {
        // First press after onCreate: show the dialog and leave the double-press mode, whether or
        // not the user confirms.
        if (this.exitPending != 0) {
            new AlertDialog.Builder(this)
                    .setTitle("종료 할까요?")
                    .setPositiveButton("종료", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(final DialogInterface dialog, final int which) {
                            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // The notification is posted without auto-cancel, so it is removed
                            // here before the app's activities are finished.
                            notificationManager.cancel(notificationId);
                            finishAffinity();
                        }
                    }).setNegativeButton("취소", null).show();
            this.exitPending = 0;
        } else {
            long tempTime = System.currentTimeMillis();
            long intervalTime = tempTime - lastBackPressTime;
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 12500
            // gives 2500 and exits, while one at 14000 gives 4000 and shows the toast again. The
            // lower bound rejects a negative interval if the clock moved backwards.
            if (0 <= intervalTime && 3000L >= intervalTime) {
                final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
                finishAffinity();
            } else {
                lastBackPressTime = tempTime;
                Toast.makeText(getApplicationContext(), "한번 더 뒤로가기 누르면 종료 됩니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onButtonClick(View v) {
        TextView tv;
        // Handles two buttons: ipcheck starts a lookup and reset wipes the saved log.
        switch (v.getId()) {
            case R.id.ipcheck:
                final boolean checkNetworkConnect;

                final ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                tv = findViewById(R.id.nowip);
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    tv.setText("Connecting...Wait...");
                    // Any other type is reported as not connected.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        this.networkType = "MOBILE";
                        checkNetworkConnect = true;
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        this.networkType = "WIFI  ";
                        checkNetworkConnect = true;
                    } else {
                        tv.setText("Not Connect.");
                        checkNetworkConnect = false;
                    }
                } else {
                    tv.setText("Not Connect.");
                    checkNetworkConnect = false;
                }

                if (checkNetworkConnect) {
                    new IpCheckTask().execute();
                }
                break;

            case R.id.reset:
                savedIpList.clear();
                // An empty list is saved as a null string, which removes the key, so the next
                // onCreate starts with an empty log.
                saveIpList(this, savedIpList);
                refreshIpList();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 저장된 IP 리스트 목록 가져와서 리스트에 넣음.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The records come back in saved order. On malformed JSON the exception is logged and the
        // log starts empty, because the array is parsed in full before anything is added.
        String json = prefs.getString("ip_list_json", null);
        ArrayList<String> list = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        savedIpList = list;

        activeInstance = this;

        // 첫 뒤로가기는 종료 확인 대화상자를 띄움
        this.exitPending = 1L;

        ipItems = new ArrayList<>();

        listController = new ListController();
        listController.recyclerView = findViewById(R.id.iplist_view);
        // The adapter is created over ipItems, which is still empty here and is filled by
        // refreshIpList below. The GridLayoutManager with one span is installed last, replacing
        // the LinearLayoutManager set a few lines earlier.
        if (listController.layoutManager == null) {
            listController.layoutManager = new GridLayoutManager(this, 1);
            RecyclerView.ItemAnimator itemAnimator = listController.recyclerView.getItemAnimator();
            itemAnimator.f = 700L;
            listController.recyclerView.setLayoutManager(new LinearLayoutManager(1));
            l dividerItemDecoration = new l(this);
            listController.recyclerView.g(dividerItemDecoration);
            IpListAdapter adapter = new IpListAdapter(this, R.layout.viewcard_menu, ipItems);
            listController.recyclerView.setAdapter(adapter);
            listController.recyclerView.setLayoutManager(listController.layoutManager);
        }

        refreshIpList();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int flag = prefs.getInt("Notification", 1);
        // The "Notification" preference defaults to 1, so notifications are on and the item is
        // checked until the user turns them off.
        menu.getItem(0).setChecked(flag == 1);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        int id = item.getItemId();
        if(id == R.id.menu1){
            SharedPreferences.Editor editor;
            // Toggles the preference between 1 and 0 and updates the check mark to match;
            // recordCurrentIp reads the same key before posting.
            if(item.isChecked()){
                editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("Notification",0);
                editor.apply();
                item.setChecked(false);
            } else {
                editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("Notification",1);
                editor.apply();
                item.setChecked(true);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds ipItems from savedIpList, tells the adapter, and schedules a scroll to the last
     * index 100 ms later; with an empty log that index is -1.
     */
    public final void refreshIpList() {
        if (savedIpList != null) {
            ipItems.clear();
            duplicateIp = "none";
            for (String item : savedIpList) {
                ipItems.add(new IpItem(item));
                // Suffix test: the record must end with " " + currentIp, so 11.2.3.4 does not match
                // 1.2.3.4.
                if (item.endsWith(" " + currentIp)) {
                    duplicateIp = item;
                }
            }
            listController.recyclerView.getAdapter().c();
            new Handler().postDelayed(new ScrollTask(listController, savedIpList.size() - 1), 100);
        }
    }

    // 포터 정보 받아서 로그 작성
    public final void recordCurrentIp() {
        // refreshIpList runs before the new record is appended, so duplicateIp can only name an
        // earlier record and never the one being added.
        TextView tv = findViewById(R.id.nowip);

        refreshIpList();

        // [날짜 - 시간] IP 형식
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // The pattern uses hh, a 12-hour hour from 01 to 12 with no AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String strDate = sdf.format(date);
        // Record shape: timestamp, "  :  ", the network type, then a new line and " -> IP : "
        // followed by the IP. It ends with a space and the IP, which is the suffix refreshIpList
        // looks for.
        String record = strDate + "  :  " + networkType + "\n -> IP : " + currentIp;
        tv.setText(record + "\n" + "same ip = " + "\n" + duplicateIp);

        // 새로운 데이터 입력 후 저장
        savedIpList.add(record);
        // The whole list is written again on each record, as one JSON string.
        saveIpList(this, savedIpList);

        String subText = "IP : " + currentIp + "  :  " + networkType;

        //  꾸미기 설정 값 가져옴
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int check = prefs.getInt("Notification",1);
        if(check == 1) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationBuilder mBuilder = new NotificationBuilder(this);
            // From API 26 the foreground drawable is used as the icon and a high-importance
            // "default" channel is registered before the notify call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.notification.icon = R.drawable.ic_launcher_foreground;
                // Channels exist only from API 26, so older versions skip this and use the mipmap icon.
                final NotificationChannel notificationChannel = new NotificationChannel("default", "Notification channel", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("Now IP");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } else {
                mBuilder.notification.icon = R.mipmap.ic_launcher;
            }
            // DEFAULT_ALL uses the default sound, vibration and lights.
            mBuilder.notification.defaults = Notification.DEFAULT_ALL;
            // 자동 취소 플래그를 끄고 LED 표시 플래그를 켬
            mBuilder.notification.flags = (mBuilder.notification.flags & ~Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS);
            mBuilder.notification.when = System.currentTimeMillis();
            mBuilder.notification.tickerText = NotificationBuilder.limitLength("Now IP");
            mBuilder.contentTitle = NotificationBuilder.limitLength("Now IP");
            mBuilder.contentText = NotificationBuilder.limitLength(subText);
            mBuilder.subText = NotificationBuilder.limitLength("INFO");
            if (notificationManager != null) {
                NotificationFactory factory = new NotificationFactory(mBuilder);
                // Below API 24 the builder's extras are copied onto the platform builder
                // explicitly before build.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    factory.platformBuilder.setExtras(factory.extras);
                }
                Notification notification = factory.platformBuilder.build();
                // The fixed notificationId makes this replace any earlier notification from this
                // activity.
                notificationManager.notify(notificationId, notification);
            }
        }
    }

    // IP 목록을 SharedPreferences에 JSON으로 저장
    public final void saveIpList(Context context, ArrayList list) {
        // An empty list is stored as null, which the SharedPreferences editor treats as removing
        // "ip_list_json"; otherwise each element becomes one entry of the JSON array.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }

        editor.putString("ip_list_json", !list.isEmpty() ? array.toString() : null);

        editor.apply();
    }

}
