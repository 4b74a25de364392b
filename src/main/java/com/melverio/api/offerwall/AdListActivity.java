/*
 * Shows a full-screen WebView of the remote ad list and lets the page's JavaScript call back into
 * the app through the "acca" bridge. The URL carries the installed packages that match
 * PACKAGE_PREFIX_2, the host package, a device string and the version. When the page reports an ad
 * as accepted, acc appends an "aid, game" line to a per-uid private file, which AdReward reads
 * later, and then starts the game download. A translucent overlay with a spinner covers the page
 * until loading reaches 100 percent, and a Handler hides it.
 */
package com.melverio.api.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AdListActivity extends Activity {

    private AdListActivity _activity = this;

    /**
     * Suffix of the local ad file name and tail of the device string; it stays empty when the
     * intent carries no uid extra.
     */
    private String _localUid = "";// uid from parameter

    /**
     * Ad ids already recorded in the file, so the same id is never appended twice and its toast is
     * shown only once.
     */
    private Set<Integer> _acceptAids = new HashSet<Integer>();

    /**
     * Lets the file be parsed only once per activity instance, on the first acc call.
     */
    private boolean _hasReadFile = false; // true if has read ad content from file

    /**
     * Bridge object that the page's JavaScript reaches as "acca".
     */
    class AcceptAd {
        /**
         * Synchronized so two bridge calls for one aid cannot both append it. For example, a first
         * acc(7, g, x) writes a line and shows the toast, while a second call for 7 only repeats
         * the download.
         */
        @JavascriptInterface
        public synchronized void acc(int aid, String adGame, int action) {
            if (!_hasReadFile) {
                readAdFileContent();
            }

            if (!_acceptAids.contains(aid)) {
                FileOutputStream outStream = null;
                try {
                    // MODE_APPEND keeps earlier lines; AdReward later rewrites the whole file with
                    // the still-unrewarded entries.
                    outStream = openFileOutput(Constants.LOCAL_ADFILE + _localUid, Context.MODE_APPEND);
                    if (outStream != null) {
                        StringBuilder appendContent = new StringBuilder();
                        appendContent.append(aid).append(Constants.ITEM_SEPARATOR).append(adGame)
                                .append(Constants.LINE_SEPARATOR);
                        outStream.write(appendContent.toString().getBytes());
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                _acceptAids.add(aid);
                Toast.makeText(getApplicationContext(), R.string.offerwall_accept_hint,
                        Toast.LENGTH_SHORT).show();
            }
            // Download gets the last segment of the host package, so "com.example.game" gives
            // "game"; with no dot, lastIndexOf returns -1 and the whole name is kept.
            String curGame = getPackageName();
            DownloadUtil.Download(_activity, adGame, curGame.substring(curGame
                    .lastIndexOf('.') + 1));
        }

        /**
         * Reads the whole file byte by byte, splits it into lines and adds the first field of
         * every line with at least two fields to _acceptAids. A missing file leaves the set
         * unchanged, and a non-numeric id raises NumberFormatException to acc.
         */
        public void readAdFileContent() {

            boolean fileexists = true;
            FileInputStream inStream = null;
            try {
                inStream = openFileInput(Constants.LOCAL_ADFILE + _localUid);
            } catch (FileNotFoundException e) {
                fileexists = false;
            }
            if (fileexists) {
                String filecontent = "";
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    int b = -1;
                    while ((b = inStream.read()) != -1) {
                        out.write(b);
                    }
                    filecontent = out.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inStream.close();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String[] adlist = filecontent.split(Constants.LINE_SEPARATOR);
                for (String s : adlist) {
                    String[] adinfo = s.split(Constants.ITEM_SEPARATOR);
                    if (adinfo.length >= 2) {
                        _acceptAids.add(Integer.parseInt(adinfo[0]));
                    }
                }
            }

            // Set even when the file is absent, so it is not opened again for reading.
            _hasReadFile = true;

        }
    }

    private RelativeLayout _loadingBar;

    protected static final int HANDLER_MSG_PROGRESS_HIDE = 10001;

    /**
     * Created on the UI thread; the WebChromeClient posts here so the overlay's visibility is
     * changed on that thread.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG_PROGRESS_HIDE) {
                _loadingBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        String passinuid = intent.getStringExtra(Constants.uidParam);
        // Without the extra, _localUid keeps its empty default.
        if (passinuid != null) {
            this._localUid = passinuid;
        }

        RelativeLayout root = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT); // width, height
        root.setLayoutParams(params);
        addContentView(root, params);

        WebView webView = new WebView(this);
        // Registered before loadUrl so the bridge exists when the page's scripts first run.
        webView.addJavascriptInterface(new AcceptAd(), "acca");
        webView.getSettings().setJavaScriptEnabled(true);

        String excludedPackages = getInstalledMelveRioList();
        StringBuilder tempurl = new StringBuilder(Constants.BASE_URL);
        // Produces BASE_URL + LIST_PAGE + "?p=pkgA,pkgB&g=host&d=device&v=version"; the values are
        // appended without URL encoding.
        tempurl.append(Constants.LIST_PAGE).append("?p=").append(excludedPackages).append(getExtraInfo());
        webView.loadUrl(tempurl.toString());

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // Progress can report 100 more than once; hiding an already gone view again
                    // has no further effect.
                    _handler.sendEmptyMessage(HANDLER_MSG_PROGRESS_HIDE);
                }
            }
        });

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT); // width, height
        root.addView(webView, params);

        _loadingBar = new RelativeLayout(this);
        // ARGB colour: translucent black over the page.
        _loadingBar.setBackgroundDrawable(new ColorDrawable(0x3f000000));
        ProgressBar progressBar = new ProgressBar(this);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.myprogress));
        _loadingBar.addView(progressBar, params);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT); // width, height
        // Added after the WebView, so it is drawn on top until hidden.
        root.addView(_loadingBar, params);
    }

    /**
     * Joins matching package names with commas and trims the last comma: two matches give "a,b"
     * and none give "".
     */
    private String getInstalledMelveRioList() {
        StringBuilder stringBuilder = new StringBuilder();

        List<PackageInfo> packageList = getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo info = packageList.get(i);
            if (isMelveRio(info.packageName)) {
                stringBuilder.append(info.packageName).append(",");
            }
        }
        int len = stringBuilder.length();
        return len > 0 ? stringBuilder.substring(0, len - 1) : "";
    }

    /**
     * True when the name starts with any entry of PACKAGE_PREFIX_2.
     */
    private boolean isMelveRio(String packageName) {
        for (int i = 0; i < Constants.PACKAGE_PREFIX_2.length; i++) {
            if (packageName.startsWith(Constants.PACKAGE_PREFIX_2[i])) {
                return true;
            }
        }
        return false;
    }

    private String getExtraInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("&g=").append(getPackageName())
                .append("&d=").append(getDeviceid())
                .append("&v=").append(Constants.VERSION);
        return sb.toString();
    }

    /**
     * Concatenates ANDROID_ID (empty if null), a random number persisted through DataPreferences
     * and _localUid, so "abc" + "123" + "u1" gives "abc123u1". The random part is generated from a
     * time-seeded Random only when none is stored, which keeps the string stable across launches.
     * AdReward builds the same form.
     */
    private String getDeviceid() {

        StringBuilder sb = new StringBuilder();
        String deviceId = Settings.System.getString(_activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = "";
        }
        sb.append(deviceId);
        DataPreferences.init(getApplicationContext());

        String dataRanNum = DataPreferences.getRanNum();
        if (dataRanNum == null || dataRanNum.length() == 0) {
            Random random = new Random(System.currentTimeMillis());
            dataRanNum = String.valueOf(random.nextInt());
            DataPreferences.setRanNum(dataRanNum);
        }
        sb.append(dataRanNum).append(_localUid);

        return sb.toString();
    }

}
