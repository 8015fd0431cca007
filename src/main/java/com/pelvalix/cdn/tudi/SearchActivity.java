package com.pelvalix.cdn.tudi;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索结果界面，有底部导航栏和结果列表
 */
public class SearchActivity extends AppCompatActivity {


    private ListView downloadList;
    public ProgressDialog PDloading;
    public SimpleAdapter simplead;
    public ArrayList hashList = new ArrayList(); //存放下载到的所有hash值，用于去重
    public List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();

    public String[] menu;
    private String urltou, infohash;//infohash当前选定的hash值
    private int channelId;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        /**
         * 底部导航栏的按键处理
         */
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                //用户按钮
                case R.id.navigation_dashboard:
                    //用户界面
                    Intent intent = new Intent();
                    intent.setClass(SearchActivity.this, UserActivity.class);
                    startActivity(intent);

                    return true;
                case R.id.navigation_home:
                    //返回首页
                    finish();
                    return true;
            }
            return false;
        }
    };

    private TextView mTextMessage;
    private String searchBaseUrl;
    public String qData;

    public String jsxzname1;
    public String jsxzbm1;
    public String jsxzbmm1;
    public String jsxzdurl1;
    public String jsxzname2;
    public String jsxzbm2;
    public String jsxzbmm2;
    public String jsxzdurl2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //底部导航栏显示
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //底部导航栏显示 end

        //去掉标题
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        //状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        hashList.clear();
        urltou = getUrlTime();

        //初始化列表
        simplead = new SimpleAdapter(this, listems, R.layout.list_down_info, new String[]{"info", "hash"}, new int[]{R.id.listInfo});
        downloadList = findViewById(R.id.downinfolist);
        downloadList.setAdapter(simplead);
        downloadList.setOnItemClickListener(new SearchActivity.ResultClickListener());




        //初始化默认配置
        Toast.makeText(getApplicationContext(), "本APP是一个本地数据爬虫工具，所有数据均来自您自己输入的关键字从互联网检索结果", Toast.LENGTH_SHORT).show();
        Intent intent = this.getIntent();

        if (intent != null) {
            //用户输入的想要查找的内容
            qData = intent.getStringExtra("q").trim();



            try {
                //读取用户设置或默认配置
                SharedPreferences read = getSharedPreferences("setting", MODE_PRIVATE);
                jsxzname1 = read.getString("jsxzname1", "");
                jsxzbm1 = read.getString("jsxzbm1", "");
                jsxzbmm1 = read.getString("jsxzbmm1", "");
                jsxzdurl1 = read.getString("jsxzdurl1", "");
                jsxzname2 = read.getString("jsxzname2", "");
                jsxzbm2 = read.getString("jsxzbm2", "");
                jsxzbmm2 = read.getString("jsxzbmm2", "");
                jsxzdurl2 = read.getString("jsxzdurl2", "");

                searchBaseUrl = read.getString("s1url", "");
                String menuformp = read.getString("menu", "");
                Gson gson = new Gson();
                List<String> menuList = gson.fromJson(menuformp, new TypeToken<List<String>>() {
                }.getType());
                menu = menuList.toArray(new String[menuList.size()]);
            } catch (Exception e) {
                menu = new String[]{"打开链接.", "高速下载", "复制链接", "取消"};
                jsxzname1 = "打开链接.";
                jsxzname2 = "高速下载";
                jsxzbm1 = "com.cencenxz0109.dlandplaycc109";
                jsxzbmm1 = "com.cencenxz0109.dlandplaycc109.MagnetActivity";
                jsxzdurl1 = "https://download.example/?from=1";
                jsxzbm2 = "com.cencenxz0109.dlandplaycc109";
                jsxzbmm2 = "com.cencenxz0109.dlandplaycc109.MagnetActivity";
                jsxzdurl2 = "https://download.example/?from=1";
                searchBaseUrl = "https://search.example/";
                Toast.makeText(getApplicationContext(), "读不到配置，使用本地配置，请截图发给客服", Toast.LENGTH_LONG).show();
            }

            //开启线程，依次向各个来源发起检索
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 1; i <= 30; i++) {
                        try {
                            dabaicaicdn(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                    }
                    for (int i = 1; i <= 15; i++) {
                        try {
                            dabaicaiiphttp(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                    }
                    for (int i = 7; i <= 20; i++) {
                        try {
                            dabaicai3(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                    }


                    for (int i = 1; i <= 13; i++) {
                        try {
                            dabaicai2(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                    }
                    for (int i = 1; i <= 7; i++) {
                        try {
                            dabaicai3(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                    }
                    try {
                        Thread.sleep(1500);

                        for (int i = 1; i <= 10; i++) {
                            try {
                                dabaicai(qData, String.valueOf(i));
                            } catch (Exception e) {
                            }
                        }

                        Thread.sleep(1000);
                    } catch (Exception e) {
                        return;
                    }

                    for (int i = 1; i <= 10; i++) {
                        try {
                            zhongziso1(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                        try {
                            btmovi(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }

                        try {
                            sokankan69(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }


                        try {
                            btso(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                        try {
                            btsow(qData, String.valueOf(i));
                        } catch (Exception e) {
                        }
                    }


                }
            }).start();

        }

        Toast.makeText(getApplicationContext(), "寻找数据中....请等待..", Toast.LENGTH_LONG).show();

        PDloading = ProgressDialog.show(this, "", "通过您自己输入的关键字从互联网中检索数据中...");
        PDloading.setCancelable(true);
        PDloading.show();
        if (menu == null || menu.length == 0) {

            menu = new String[]{"打开", "复制链接", "取消"};
            jsxzname1 = "1";
            jsxzname2 = "2";
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        //设置底部导航栏选择第一个按钮为当前界面
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.getMenu().getItem(0).setChecked(true);

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 销毁当前视图
     */
    @Override
    protected void onDestroy() {

        if (PDloading != null) {
            PDloading.dismiss();
        }
        super.onDestroy();
    }

    //---------------检索执行方法-------------
    private Handler ciliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String st = (String) msg.obj;

            try {
                JsonParser parser = new JsonParser();
                JsonArray Jarray = parser.parse(st).getAsJsonArray();
                for (JsonElement obj : Jarray) {
                    JsonObject jobject = obj.getAsJsonObject();
                    String hash = jobject.get("hash").getAsString();
                    if (!checkHash(hash)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("info", jobject.get("info").getAsString().replace("|nn|", "\n"));
                        map.put("hash", jobject.get("hash").getAsString());
                        listems.add(map);
                    }
                }

            } catch (Exception e) {

            }
            PDloading.dismiss();
            simplead.notifyDataSetChanged();//刷新数据

        }
    };


    private void dabaicaiiphttp(String url, String p) {
        try {
            Aes aes = new Aes();
            url = "http://203.0.113.10/b2.php?q=" + aes.encrypt(url) + "&td=2&p=" + p;

            Request request = new Request.Builder().url(url).get().build();
            OkHttpClient.Builder _okHttp = new OkHttpClient.Builder()
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new SystemTrustManager())
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            OkHttpClient client = _okHttp.build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                    ciliHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String html = response.body().string();


                    try {
                        Pattern pa2 = Pattern.compile("//([\\w]+?)\\|([\\w]+?)//", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        String mline = "";
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            Aes ec = new Aes();
                            // 第二组是加密的hash，第一组是加密的标题
                            mline = ec.decrypt(m2.group(2));
                            getinfolist.add(new SearchResult(mline.trim().toUpperCase(), stripHtml(ec.decrypt(m2.group(1))).trim() + "|nn|" + ' ' + "大小:" + "未知" + "  " + "来自：ciphttp"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);
                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }
    }

    private void dabaicaicdn(String url, String p) {
        try {
            Aes aes = new Aes();
            url = "https://203.0.113.20:7965/book2.php?q=" + aes.encrypt(url) + "&m=&f=_all&s=&p=" + p;

            Request request = new Request.Builder()
                    .addHeader("Cookie", "rz81px=COOKIE_VALUE_PLACEHOLDER")
                    .addHeader("Content-Encoding", "gzip")
                    .url(url)
                    .get()
                    .build();

            OkHttpClient.Builder _okHttp = new OkHttpClient.Builder()
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new SystemTrustManager())
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            OkHttpClient client = _okHttp.build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                    ciliHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {


                    String html = response.body().string();


                    try {
                        Pattern pa2 = Pattern.compile("<li class=\"list-group-item\">([^\\n]+)[\\s]+<br> .+?magnet:\\?xt=urn:btih:([^\"]+)\"", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            getinfolist.add(new SearchResult(m2.group(2).trim().toUpperCase(), stripHtml(m2.group(1)).trim() + "|nn|" + ' ' + "大小:" + "未知" + "  " + "来自：zm1dkip"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }
    }

    private void dabaicai(String url, String p) {
        try {
            Aes aes = new Aes();
            url = searchBaseUrl + "book2.php?q=" + aes.encrypt(url) + "&m=&f=_all&s=&p=" + p;

            //url 请求地址
            Request request = new Request.Builder()
                    .addHeader("Cookie", "rz81px=COOKIE_VALUE_PLACEHOLDER")
                    .addHeader("Content-Encoding", "gzip")
                    .url(url)
                    .build();

            //创建OkHttpClient对象
            OkHttpClient.Builder _okHttp = new OkHttpClient.Builder()
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new SystemTrustManager())
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            OkHttpClient client = _okHttp.build();

            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                    ciliHandler.sendEmptyMessage(0);
                }

                //获取服务器返回的数据
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String html = response.body().string();
                    try {
                        Pattern pa2 = Pattern.compile("<li class=\"list-group-item\">([^\\n]+)[\\s]+<br> .+?magnet:\\?xt=urn:btih:([^\"]+)\"", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            getinfolist.add(new SearchResult(m2.group(2).trim().toUpperCase(), stripHtml(m2.group(1)).trim() + "|nn|" + ' ' + "大小:" + "未知" + "  " + "来自：zm1"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }
    }

    private void dabaicai2(String url, String p) {
        try {
            Aes aes = new Aes();
            url = searchBaseUrl + "book2.php?q=" + aes.encrypt(url) + "&m=&td=2&f=_all&s=&p=" + p;

            //url 请求地址
            Request request = new Request.Builder()
                    .addHeader("Cookie", "rz81px=COOKIE_VALUE_PLACEHOLDER")
                    .addHeader("Content-Encoding", "gzip")
                    .url(url)
                    .build();

            //创建OkHttpClient对象
            OkHttpClient.Builder _okHttp = new OkHttpClient.Builder()
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new SystemTrustManager())
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            OkHttpClient client = _okHttp.build();

            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                    ciliHandler.sendEmptyMessage(0);
                }

                //获取服务器返回的数据
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String html = response.body().string();
                    try {
                        Pattern pa2 = Pattern.compile("<li class=\"list-group-item\">([^\\n]+)[\\s]+<br> .+?magnet:\\?xt=urn:btih:([^\"]+)\"", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();

                        while (m2.find()) {
                            getinfolist.add(new SearchResult(m2.group(2).trim().toUpperCase(), stripHtml(m2.group(1)).trim() + "|nn|" + ' ' + "大小:" + "未知" + "  " + "来自：mz2"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }
    }

    private void dabaicai3(String url, String p) {
        try {
            Aes aes = new Aes();
            url = "https://" + getshijianchuo7() + ".baidu.com/book2.php?q=" + aes.encrypt(url) + "&m=&td=2&f=_all&s=&p=" + p;

            //url 请求地址
            Request request = new Request.Builder()
                    .addHeader("Cookie", "rz81px=COOKIE_VALUE_PLACEHOLDER")
                    .addHeader("Content-Encoding", "gzip")
                    .url(url)
                    .build();

            //创建OkHttpClient对象，域名通过自定义DNS解析
            OkHttpClient.Builder _okHttp = new OkHttpClient.Builder()
                    .dns(new HttpDns2())
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), new SystemTrustManager())
                    .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            OkHttpClient client = _okHttp.build();

            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                    ciliHandler.sendEmptyMessage(0);
                }

                //获取服务器返回的数据
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String html = response.body().string();
                    try {

                        Pattern pa2 = Pattern.compile("<li class=\"list-group-item\">([^\\n]+)[\\s]+<br> .+?magnet:\\?xt=urn:btih:([^\"]+)\"", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            getinfolist.add(new SearchResult(m2.group(2).trim().toUpperCase(), stripHtml(m2.group(1)).trim() + "|nn|" + ' ' + "大小:" + "未知" + "  " + "来自：bjssD"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }
    }

    private void zhongziso1(String url, String p) {
        try {

            //url 请求地址
            String url1 = "https://xcbt5.xyz/search/kw-" + toURLEncoded(url).replace("+", "%20") + "-requests-" + p + ".html";
            Request request = new Request.Builder()
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117 Safari/537.36")
                    .addHeader("Accept-Language", "zh-CN,zh;q=0.8")
                    .addHeader("Referer", url1)
                    .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")

                    .addHeader("Connection", "keep-alive")
                    .url(url1)
                    .get() //发起请求方式
                    .build();

            //创建OkHttpClient对象
            OkHttpClient client = new OkHttpClient();

            Call call = client.newCall(request);
            //将请求添加到调度中

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("eee", "onFailure: " + e.getMessage());
                    ciliHandler.sendEmptyMessage(0);
                }

                //获取服务器返回的数据
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String html = response.body().string();
                    try {
                        Log.d("aaa", "response: " + html);

                        Pattern pa2 = Pattern.compile("href=\"/hash/([^\\.]+)\\.html\" target=\"_blank\" style=\"word-break: break-all;\">(.+?)</a><[\\S\\s]+?文件大小:\n<b class=\"cpill yellow-pill\">(.+?)</b>", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            System.out.println(stripHtml(m2.group(2)));
                            getinfolist.add(new SearchResult(m2.group(1).trim().toUpperCase(), stripHtml(m2.group(2)).trim() + "|nn|" + "大小" + (stripHtml(m2.group(3))).trim() + "" + "  " + "数据来自:xccl94"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }

    }

    private void sokankan69(String url, String p) {
        try {
            // search/关键字/page-2.html
            String url1 = "https://bzq19d.sokk43.buzz/search/" + toURLEncoded(url).replace("+", "%20") + "/page-" + p + ".html";
            Log.d("aaa", "response: " + url1);

            //url 请求地址
            Request request = new Request.Builder()
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117 Safari/537.36")
                    .addHeader("Accept-Language", "zh-CN,zh;q=0.8")
                    .addHeader("Referer", url1)
                    .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")

                    .addHeader("Connection", "keep-alive")
                    .url(url1)
                    .get() //发起请求方式
                    .build();

            //创建OkHttpClient对象
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            //将请求添加到调度中
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("aaa", "onFailure: " + e.getMessage());
                    ciliHandler.sendEmptyMessage(0);
                }

                //获取服务器返回的数据
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String html = response.body().string();
                    try {
                        Log.d("aaa", "response: " + html);

                        Pattern pa2 = Pattern.compile("/hash/([^\\.]+)\\.html(.+?)</span>(.+?)</h4>(.+?)文件大小：(.+?)创建时间", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            getinfolist.add(new SearchResult(m2.group(1).trim().toUpperCase(), stripHtml(m2.group(3)).trim() + "|nn|" + "大小" + (stripHtml(m2.group(5))).trim() + "" + "  " + "数据来自:sokk"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }
    }


    private void btmovi(String url, String p) {
        try {
            //main-search-kw-关键字-4.html
            String url1 = "https://wwww.691047.xyz/main-search-kw-" + toURLEncoded(url).replace("+", "%20") + "-" + p + ".html";
            Log.d("aaa", "response: " + url1);

            //url 请求地址
            Request request = new Request.Builder()
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.59 Safari/537.36 115Browser/8.4.0")
                    .addHeader("Accept-Language", "zh-CN,zh;q=0.8")
                    .url(url1)
                    .get() //发起请求方式
                    .build();

            //创建OkHttpClient对象
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            //将请求添加到调度中
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("eee", "onFailure: " + e.getMessage());
                    ciliHandler.sendEmptyMessage(0);
                }

                //获取服务器返回的数据
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String html = response.body().string();
                    try {
                        Log.d("eee", "response: " + html);
                        Pattern pa2 = Pattern.compile("<a title=\"([^\"]+)\" href=\"/hash/([^\\.]+)\\.html[\\S\\s]+?文件大小([\\S\\s]+?)>(.+?)</b[\\S\\s]+?<span>热度：[^\\d]+([^\\D]+)</b>", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            getinfolist.add(new SearchResult(m2.group(2).trim().toUpperCase(), stripHtml(m2.group(1)).trim() + "|nn|" + "大小：" + (stripHtml(m2.group(4))).trim() + "" + "  " + "热度：" + (stripHtml(m2.group(5))).trim() + "" + "   " + "来源:691047"));
                        }
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }

    }

    private void btso(String url, String p) {
        try {
            String url1 = "https://k663r3nd5ihxxfg1.xyz/search/" + toURLEncoded(url).replace("+", "%20") + "_click_" + p + ".html";
            //添加url地址
            Request request = new Request.Builder()
                    .url(url1)
                    .get() //发起请求方式
                    .build();
            //创建okhttpClient
            OkHttpClient httpClient = new OkHttpClient();
            //将req对象添加到okhttpClinet中
            Call call = httpClient.newCall(request);
            /**
             * 使用okhttpClient访问网络
             * okhttpclient有两个方法
             * 1  execute()  同步请求   直接返回
             * 2  enqueue(Callback callback) 异步请求  任务处理完后调用callback进行回调
             */
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                    ciliHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String html = response.body().string();
                    try {
                        Log.d("aaa", "response: " + html);
                        //使用正则表达式得到符合条件的数据
                        Pattern pa2 = Pattern.compile("<h5 class=\"item-title\"><a class=\"pb\" href=\"/([^\\.]+)\\.html\" target=\"_blank\">(?<grp1>.+?)</a><", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            System.out.println(stripHtml(m2.group(1)));
                            getinfolist.add(new SearchResult(m2.group(1).trim().toUpperCase(), stripHtml(m2.group(2)).trim() + "|nn|" + "大小:NULL 来源:xz900"));
                        }
                        //将获得到JavaBean数据转换成json
                        Gson gson = new Gson();
                        String dataListStr = gson.toJson(getinfolist);
                        //发送信息给handle进行接收
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });

        } catch (Exception e) {
            return;
        }

    }

    private void btsow(String url, String p) {
        try {
            String url1 = "https://btsow.motorcycles/search/" + toURLEncoded(url).replace("+", "%20") + "/page/" + p;
            //添加url地址
            Request request = new Request.Builder()
                    .url(url1)
                    .get() //发起请求方式
                    .build();
            //创建okhttpClient
            OkHttpClient httpClient = new OkHttpClient();
            //将req对象添加到okhttpClinet中
            Call call = httpClient.newCall(request);
            /**
             * 使用okhttpClient访问网络
             * okhttpclient有两个方法
             * 1  execute()  同步请求   直接返回
             * 2  enqueue(Callback callback) 异步请求  任务处理完后调用callback进行回调
             */
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.getMessage();
                    ciliHandler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String html = response.body().string();

                    try {
                        Log.d("aaa", "response: " + html);
                        //使用正则表达式得到符合条件的数据
                        Pattern pa2 = Pattern.compile("detail/hash/([^\"]+)\" title=\"([^\"]+)\"[\\S\\s]+?Size:(.+?)/", Pattern.DOTALL
                                | Pattern.CASE_INSENSITIVE);
                        Matcher m2 = pa2.matcher(html);
                        ArrayList getinfolist = new ArrayList();
                        while (m2.find()) {
                            System.out.println(stripHtml(m2.group(1)));
                            getinfolist.add(new SearchResult(m2.group(1).trim().toUpperCase(), stripHtml(m2.group(2)).trim() + "|nn|" + "大小:" + (stripHtml(m2.group(3)).trim() + " 来源:btsow")));
                        }
                        //将获得到JavaBean数据转换成json
                        Gson gson = new Gson();
                        //dataListStr是最终的返回的超级字符串
                        String dataListStr = gson.toJson(getinfolist);
                        //发送信息给handle进行接收
                        Message msg = new Message();
                        msg.obj = dataListStr;
                        ciliHandler.sendMessage(msg);

                    } catch (Exception e) {
                        return;
                    }
                }
            });
        } catch (Exception e) {
            return;

        }

    }

    private boolean checkHash(String hash) {
        if (hashList.contains(hash)) {
            return true;
        } else {
            hashList.add(hash);
            return false;
        }
    }


    public class SearchResult {
        public String hash;
        public String info;

        public SearchResult(String hash, String info) {
            this.hash = hash;
            this.info = info;
        }
    }

    //去除html标签
    public static String stripHtml(String content) {
        // <p>段落替换为换行
        content = content.replaceAll("<p .*?>", "\r\n");
        // <br><br/>替换为换行
        content = content.replaceAll("<br\\s*/?>", "\r\n");
        // 去掉其它的<>之间的东西
        content = content.replaceAll("\\<.*?>", "");
        // 还原HTML
        content = content.replaceAll("&.dquo;", "\"");
        content = content.replaceAll("&nbsp;", " ");
        return content;
    }


    /**
     * 点击结果列表项，弹出操作菜单
     */
    private class ResultClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //直接查找指定位置的Map集合（可以获取任意位置的Map集合）
            HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
            infohash = map.get("hash");
            final String m[] = menu;
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
            builder.setItems(m, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ("打开".equals(m[which])) {
                        open();
                    } else if ("复制链接".equals(m[which])) {
                        copy();
                    } else if (jsxzname1.equals(m[which])) {
                        openjsxz1();
                    } else if (jsxzname2.equals(m[which])) {
                        openjsxz2();
                    } else if ("迅雷下载".equals(m[which])) {
                        openxunlei();
                    } else if ("其他下载".equals(m[which])) {
                        open();
                    }
                }
            });

            builder.create().show();
        }
    }

    public void open() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("magnet:?xt=urn:btih:" + infohash));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "手机内没有打开磁力链接的软件", Toast.LENGTH_SHORT).show();
        }

    }

    public void copy() {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "magnet:?xt=urn:btih:" + infohash));
            Toast.makeText(getApplicationContext(), "下载地址已经复制到剪贴板中", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "复制下载地址失败", Toast.LENGTH_SHORT).show();
        }

    }

    public void openxunlei() {
        try {
            String url = "thunder://" + Base64.encodeToString(("AA" + "magnet:?xt=urn:btih:" + infohash + "ZZ").getBytes(), Base64.NO_WRAP);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "手机中未安装迅雷", Toast.LENGTH_SHORT).show();
        }

    }

    public void openjsxz1() {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("magnet:?xt=urn:btih:" + infohash));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClassName(jsxzbm1, jsxzbmm1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(SearchActivity.this, "正在调用【第三方APP】进行下载等操作，请不要相信文件、视频中的任何广告", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

            AlertDialog adDialog = new AlertDialog.Builder(SearchActivity.this)
                    .setMessage("需要安装第三方专业下载工具，安装后即可进行畅快的下载、预览体验，是否安装？")//设置显示的内容
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//响应事件
                        }

                    })
                    .setPositiveButton("下载安装", new DialogInterface.OnClickListener() {//添加确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApplicationInfo appInfo = null;
                            try {
                                appInfo = getPackageManager()
                                        .getApplicationInfo(getPackageName(),
                                                PackageManager.GET_META_DATA);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            channelId = appInfo.metaData.getInt("CHANNEL");//获取默认包渠道ID
                            try {
                                Uri uri = Uri.parse(jsxzdurl1 + (jsxzdurl1.contains("?") ? "&" : "?") + "from=" + channelId);//自定义渠道包
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                Toast.makeText(SearchActivity.this, "正在调用手机自带浏览器打开网页", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(SearchActivity.this, "弹出下载APP失败1", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).create();
            adDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();//finish()就是关闭activity的方法
                }
            });
            adDialog.setCanceledOnTouchOutside(false);

            adDialog.show();
        }


    }

    public void openjsxz2() {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("magnet:?xt=urn:btih:" + infohash));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClassName(jsxzbm2, jsxzbmm2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(SearchActivity.this, "正在调用【第三方APP】进行下载等操作，请不要相信文件、视频中的任何广告", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

            AlertDialog adDialog = new AlertDialog.Builder(SearchActivity.this)
                    .setMessage("需要安装第三方专业下载工具，安装后即可进行畅快的下载、预览体验，是否安装？")//设置显示的内容
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//响应事件
                        }

                    })
                    .setPositiveButton("下载安装", new DialogInterface.OnClickListener() {//添加确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApplicationInfo appInfo = null;
                            try {
                                appInfo = getPackageManager()
                                        .getApplicationInfo(getPackageName(),
                                                PackageManager.GET_META_DATA);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            channelId = appInfo.metaData.getInt("CHANNEL");//获取默认包渠道ID
                            try {
                                Uri uri = Uri.parse(jsxzdurl2 + (jsxzdurl2.contains("?") ? "&" : "?") + "from=" + channelId);//自定义渠道包
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                Toast.makeText(SearchActivity.this, "正在调用手机自带浏览器打开网页", Toast.LENGTH_SHORT).show();
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(SearchActivity.this, "弹出下载APP失败2", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).create();
            adDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();//finish()就是关闭activity的方法
                }
            });
            adDialog.setCanceledOnTouchOutside(false);

            adDialog.show();
        }


    }

    /**
     * 对字符串进行UrlEncode
     *
     * @param text 字符串文本
     * @return URLEncode格式字符串
     */
    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }

        try {
            text = new String(text.getBytes(), "UTF-8");
            text = URLEncoder.encode(text, "UTF-8");
            return text;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 对字符串进行UrlDecode
     *
     * @param text URLEncode格式字符串
     * @return 字符串文本
     */
    public static String toURLDecoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }

        try {
            text = new String(text.getBytes(), "UTF-8");
            text = URLDecoder.decode(text, "UTF-8");
            return text;
        } catch (Exception e) {
        }
        return "";
    }

    public String getUrlTime() {
        long l = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        int offset = -12;
        calendar.add(Calendar.HOUR_OF_DAY, offset);
        l = calendar.getTimeInMillis();
        String dateString = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(l));
        dateString += "787";
        String md5str = MD5(dateString);
        return md5str.substring(0, 7).toLowerCase();//小写域名
    }

    /**
     * 得到当前时间戳，并加密为7位
     *
     * @return
     */
    public String getshijianchuo7() {
        String shijianchuo = String.valueOf(System.currentTimeMillis() / 1000);
        return MD5(shijianchuo).substring(0, 7).toLowerCase();//小写域名
    }


    public static String MD5(String sourceStr) {
        //使用md5加密字符串
        String resultStr = null;
        //字符数组   用于把byte数组转成字符数组
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = sourceStr.getBytes();

            //string转成byte数组
            MessageDigest md = MessageDigest.getInstance("MD5");
            //得到消息摘要的方式（使用MD5进行加密）
            md.update(bytes);
            //传入用于获得消息摘要的字符串
            bytes = md.digest();
            //调用该方法获得消息摘要

            int j = bytes.length;

            char[] resultCharArray = new char[j * 2];
            //用来存储  字符数组
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = bytes[i];
                resultCharArray[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                //取byte中 高4位   右移4位。0xf是16进制的数字，也就是二进制的4个1
                //和F的二进制表现形式是一样的
                resultCharArray[k++] = HEX_DIGITS[b & 0xf];
                ////取byte中 低四位
            }
            resultStr = new String(resultCharArray);
            //把字符数组转换成字符串
            return resultStr;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * ssl验证：交给系统信任的证书校验
     **/
    private static class SystemTrustManager implements X509TrustManager {
        private final X509TrustManager system = SSLSocketClient.getTrustManager();

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
            system.checkServerTrusted(chain, authType);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return system.getAcceptedIssuers();
        }
    }
}
