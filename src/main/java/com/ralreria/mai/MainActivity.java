/*
 * Hosts the app's web content in a WebView and links it to Android features: file, image, video
 * and camera picking, popup windows, external links, update prompts, notification deep links and
 * an API token upload. onCreate sets up the WebView, registers a ViewClient and a ChromeClient,
 * and loads the home page or a deep-link path. When offline it shows a no-internet view with a
 * refresh button instead. A file request from the page stores the WebView's callback in
 * fileChooserCallback; the option dialog, permission results and onActivityResult then pick,
 * decode or compress files and hand their URIs back through that same callback. popupWebView and
 * popupDialog are shared between the chrome client that creates popups and the view client that
 * closes them before opening links outside the app.
 */
package com.ralreria.mai;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.core.content.ContextCompat;

import base.BaseActivity;

import com.facebook.LoggingBehavior;
import com.ralreria.mai.Utils.ApplicationClass;

import j1.a0_2;
import j1.j_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import k1.n_2;
import k1.q_2;

import network.ConnectionChecker;
import network.SendTokenTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tasks.LoadingRunnable;

import ui.AnalyticsWebInterface;
import ui.FileChooserOptionListener;
import ui.OptionalUpdateCancelListener;
import ui.PopupCancelListener;
import ui.UpdateCancelListener;
import ui.UpdateDialogShowListener;
import ui.ViewClickListener;
import ui.WebDownloadListener;

import x1.u_2;

/**
 * The activity is also the SendTokenTask listener and passes itself as the first argument in
 * sendApiToken.
 */
public class MainActivity extends BaseActivity implements SendTokenTask.Listener {
    public Context appContext;
    public WebView webView;
    public TextView noInternetText;
    public Button refreshButton;
    public ConnectionChecker connectionChecker;
    public WebView popupWebView;
    public AlertDialog popupDialog;
    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until a result
     * handler answers it with URIs or null. The camera path and the single-image path clear it
     * afterwards.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    public AnalyticsWebInterface analyticsInterface;
    public String apiToken;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set when the activity was opened by a VIEW intent, so the first back press after that deep
     * link also shows the exit dialog. onBackPressed clears it.
     */
    public boolean pendingDeepLink = false;


    /**
     * With isOptional, the builder gets a lowercase cancel label with
     * OptionalUpdateCancelListener, and the version is saved under update_ver in MySharedPref.
     * Otherwise a Cancel label with UpdateCancelListener is added only when isForced is false, so
     * a forced prompt has no cancel label or listener. It writes through prefsEditor, so it can
     * only run after onCreate. The link goes to UpdateDialogShowListener, which is attached before
     * show().
     */
    public static void showUpdateDialog(MainActivity mainActivity, boolean isForced, String message, String title, final String link, final int version, boolean isOptional) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mainActivity);
        AlertController.AlertParams params = builder.P;
        params.f = message;
        params.d = title;
        params.f = message;
        params.g = params.mContext.getText(R.string.update);
        params.h = null;
        if (isOptional) {
            params.k = true;
            params.i = "cancel";
            params.j = OptionalUpdateCancelListener.INSTANCE;
            mainActivity.prefsEditor.putInt("update_ver", version).apply();
        } else {
            params.k = false;
            if (!isForced) {
                params.i = "Cancel";
                params.j = UpdateCancelListener.INSTANCE;
            }
        }
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new UpdateDialogShowListener(mainActivity, link));
        dialog.show();
    }

    /**
     * Scales a bitmap down only when a side exceeds its limit; an image already within maxWidth by
     * maxHeight is returned unchanged. With limits of 1024, 2000x1500 gets width min(1024,
     * 1500*0.75=1125)=1024 and height 1024*0.75=768. 1500x2000 gets height min(1024,
     * 2000*0.55=1100)=1024 and width 1024*0.75=768.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, double widthRatio, double heightRatio, int maxHeight, int maxWidth) {
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        Log.v("", String.format("RESIZING bitmap FROM %sx%s ", width, height));
        if (width > height) {
            double heightValue = height;
            // The 0.75 factor can push the width below the limit: 1200x900 gives width min(1024,
            // 675)=675 and height 675*0.75=506.
            int newWidth = (int) Math.min(maxWidth, heightValue * 0.75d);
            double newWidthValue = newWidth;
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, (int) (newWidthValue * heightRatio), true);
        } else {
            double heightValue = height;
            // Portrait and square images use the 0.55 factor: 1000x1100 gives height min(1024,
            // 605)=605 and width 605*(1000/1100)=550.
            int newHeight = (int) Math.min(maxHeight, heightValue * 0.55d);
            double newHeightValue = newHeight;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (newHeightValue * widthRatio), newHeight, true);
        }
        Log.v("", String.format("RESIZED bitmap TO %sx%s ", bitmap.getWidth(), bitmap.getHeight()));
        return bitmap;
    }

    /**
     * A missing intent or a non-OK result yields null. A multi-select ClipData yields one URI per
     * item, and a single pick yields a one-element array holding getData(). Nothing happens when
     * no callback is pending, and the callback is not cleared here.
     */
    public final void handleFileResult(Intent intent, int resultCode) {
        ValueCallback<Uri[]> valueCallback = this.fileChooserCallback;
        if (valueCallback != null) {
            if (intent == null || resultCode != RESULT_OK) {
                this.fileChooserCallback.onReceiveValue(null);
                return;
            }
            if (intent != null) {
                ClipData clipData = intent.getClipData();
                int index = 0;
                if (clipData != null) {
                    Uri[] uris = new Uri[intent.getClipData().getItemCount()];
                    while (index < intent.getClipData().getItemCount()) {
                        uris[index] = intent.getClipData().getItemAt(index).getUri();
                        index++;
                    }
                    this.fileChooserCallback.onReceiveValue(uris);
                    return;
                }
                this.fileChooserCallback.onReceiveValue(new Uri[]{intent.getData()});
            }
        }
    }

    /**
     * Routes results by request code. 1 comes from openFileChooser and 5 from openVideoPicker;
     * both go through handleFileResult. 2 is the camera capture started from the permission
     * result, whose thumbnail bitmap arrives in the data extra. 4 is openImagePicker. Any other
     * code except 0 is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 0) {
            if (requestCode == 1) {
                handleFileResult(intent, resultCode);
                return;
            }
            if (requestCode == 2) {
                try {
                    // A missing intent or extras throws here, and the catch answers the callback
                    // with null.
                    processCameraBitmap((Bitmap) intent.getExtras().get("data"));
                    this.fileChooserCallback = null;
                } catch (Exception e) {
                    this.fileChooserCallback.onReceiveValue(null);
                    e.printStackTrace();
                }
                return;
            }
            if (requestCode != 4) {
                if (requestCode != 5) {
                    return;
                }
                // Video results are delivered only while a callback is still pending.
                if (this.fileChooserCallback == null) {
                    return;
                }
                handleFileResult(intent, resultCode);
                return;
            }
        } else {
            // Code 0 answers the pending callback with null first and then still runs the shared
            // picked-image path below.
            this.fileChooserCallback.onReceiveValue(null);
        }
        // Request codes 0 and 4 both continue with the picked image here
        Uri data = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
        if (data == null && (intent == null || resultCode != RESULT_OK || intent.getClipData() == null)) {
            this.fileChooserCallback.onReceiveValue(null);
        } else if (intent != null) {
            ClipData clipData = intent.getClipData();
            int index = 0;
            // Several selected images are returned as their original URIs without decoding; only a
            // single image goes through the copy below.
            if (clipData != null) {
                Uri[] uris = new Uri[intent.getClipData().getItemCount()];
                while (index < intent.getClipData().getItemCount()) {
                    uris[index] = intent.getClipData().getItemAt(index).getUri();
                    index++;
                }
                this.fileChooserCallback.onReceiveValue(uris);
                return;
            }
            Uri imageUri = intent.getData();
            Bitmap bitmap;
            if (imageUri != null) {
                // ImageDecoder exists from API 28. Older releases decode from an input stream that
                // try-with-resources closes. Either failure leaves bitmap null, which sends null
                // to the page.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContentResolver(), imageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                } else {
                    try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                }
            } else {
                bitmap = null;
            }
            if (bitmap == null) {
                this.fileChooserCallback.onReceiveValue(null);
                return;
            }
            // The image is written twice under the app's external files directory. The first copy
            // is a 50-quality JPEG whose name appends the URI's last path segment. The second is a
            // lossless PNG named by a twelve-digit yyMMddHHmmss timestamp. Only the PNG's URI
            // reaches the page, and a failure writing the JPEG is only logged.
            File file = new File(getExternalFilesDir(null), "learnhub/learnhub1");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(getExternalFilesDir(null), "learnhub/learnhub1" + imageUri.getLastPathSegment());
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String fileName = new SimpleDateFormat("yyMMddHHmmss").format(Calendar.getInstance().getTime()) + ".png";
            File file3 = new File(file.getAbsolutePath(), fileName);
            try {
                file3.createNewFile();
                try (FileOutputStream fileOutputStream2 = new FileOutputStream(file3)) {
                    // compress returns false instead of throwing when encoding fails, so that case
                    // is turned into an exception to reach the toast and the null delivery in the
                    // catch.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2)) {
                        throw new IOException("PNG not written");
                    }
                    fileOutputStream2.flush();
                }
            } catch (Exception e) {
                Toast.makeText(this, "IOException while trying to write file for sharing: ", Toast.LENGTH_SHORT).show();
                this.fileChooserCallback.onReceiveValue(null);
                return;
            }
            this.fileChooserCallback.onReceiveValue(new Uri[]{Uri.fromFile(file3.getAbsoluteFile())});
            // Clearing after success means the next chooser request starts with no stale callback.
            this.fileChooserCallback = null;
        }
    }

    /**
     * Back goes through the WebView history first, and with no history it asks before leaving.
     * After a deep-link launch, the first back press both navigates and shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            if (pendingDeepLink) {
                pendingDeepLink = false;
                showExitDialog();
            }

        } else {

            showExitDialog();
        }
    }

    /**
     * After setting up views, preferences, SDK bridges and the WebView, it picks the first page.
     * With a connection, a VIEW intent loads its path on the app's host and sets pendingDeepLink;
     * otherwise the home page loads. Without a connection only the no-internet text and refresh
     * button show. It then sends a stored api_token and handles a notification launch. On API 23
     * and up it asks for storage permissions with request code 10 unless either one is already
     * granted.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_web);
        this.connectionChecker = ConnectionChecker.instance;
        this.appContext = this;
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        this.prefs = sharedPreferences;
        // One editor is kept for the activity's lifetime, and showUpdateDialog writes through it.
        this.prefsEditor = sharedPreferences.edit();
        this.webView = (WebView) findViewById(R.id.webview);
        this.refreshButton = (Button) findViewById(R.id.btnRefresh);
        this.noInternetText = (TextView) findViewById(R.id.tvNoInternet);
        j_2.n(true);

        // Each SDK block is skipped when a2.a_2.b returns true for its class. Any Throwable is
        // passed to a2.a_2.a with that class, so a failure inside never aborts onCreate.
        if (!a2.a_2.b(a0_2.class)) {
            try {
                a0_2.b_2 setting = a0_2.e;
                setting.b = Boolean.TRUE;
                setting.d = System.currentTimeMillis();
                if (a0_2.a.get()) {
                    a0_2.k(a0_2.e);
                } else {
                    a0_2.e();
                }
            } catch (Throwable throwable) {
                a2.a_2.a(throwable, a0_2.class);
            }
        }
        if (!a2.a_2.b(n_2.class)) {
            try {
                // The Facebook JS bridge is only added on Android releases above 4.1
                String[] versionParts = Build.VERSION.RELEASE.split("\\.");
                int minor = 0;
                // RELEASE is split on dots: "4.1.2" gives major 4 and minor 1, so no bridge is
                // added, while "13" gives major 13 and minor 0. A release that does not parse as
                // numbers throws NumberFormatException, which the catch below handles.
                int major = versionParts.length > 0 ? Integer.parseInt(versionParts[0]) : 0;
                if (versionParts.length > 1) {
                    minor = Integer.parseInt(versionParts[1]);
                }
                if (major < 4 || (major == 4 && minor <= 1)) {
                    j_2.h(LoggingBehavior.DEVELOPER_ERRORS);
                } else {
                    q_2 jsInterface = new q_2(this);
                    u_2.e();
                    this.webView.addJavascriptInterface(jsInterface, "fbmq_" + j_2.c);
                }
            } catch (Throwable throwable) {
                a2.a_2.a(throwable, n_2.class);
            }
        }
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The version check runs asynchronously through the app component, and its response goes
        // to VersionCallback.
        ApplicationClass.getComponent().getVersion("10.17", "Android", 117).enqueue(new VersionCallback(this));

        // ViewClickListener with mode 1 serves the refresh button; mode 0 is used by the exit
        // dialog's yes button.
        this.refreshButton.setOnClickListener(new ViewClickListener(this, 1));
        this.analyticsInterface = new AnalyticsWebInterface(this.appContext, this);
        WebSettings settings = this.webView.getSettings();
        // Supporting multiple windows and letting script open them is what makes the WebView call
        // ChromeClient.onCreateWindow for popups.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setSavePassword(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.clearCache(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setClickable(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The progress dialog starts hidden; onPageFinished and handleNotificationIntent dismiss
        // it when it is showing.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.hide();
        this.webView.setWebViewClient(new ViewClient());
        this.webView.setWebChromeClient(new ChromeClient());
        this.webView.addJavascriptInterface(this.analyticsInterface, "AnalyticsWebInterface");
        this.webView.setDownloadListener(new WebDownloadListener(this));
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies need a per-WebView opt-in on API 21 and later; each popup repeats
        // this for its own WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
        }
        // isConnected is called with true here and everywhere else in this class.
        if (this.connectionChecker.isConnected(true)) {
            setViewVisibilities(View.VISIBLE, View.GONE, View.GONE);
            Intent intent = getIntent();
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                Uri data = intent.getData();
                pendingDeepLink = true;
                this.webView.loadUrl("https://app.learnhub.example" + data.getPath());
            } else {
                this.webView.loadUrl("https://app.learnhub.example/");
            }
        } else {
            setViewVisibilities(View.GONE, View.VISIBLE, View.VISIBLE);
        }
        // The token comes from a separate preferences file named MAI, not MySharedPref; the empty
        // default skips the upload.
        this.apiToken = this.appContext.getSharedPreferences("MAI", MODE_PRIVATE).getString("api_token", "");
        if (!TextUtils.isEmpty(this.apiToken)) {
            sendApiToken(this.apiToken);
        }
        if (getIntent().getBooleanExtra("IS_FROM_NOTIFICATION", false)) {
            handleNotificationIntent(getIntent());
        }
        if (Build.VERSION.SDK_INT >= 23) {

            // The request is skipped when either permission is already granted. Its result arrives
            // with code 10, which falls to the default branch of onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
    }

    /**
     * Replacing the stored intent makes later getIntent() calls see the new one. A notification
     * tap while the activity exists is handled the same way as at launch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent().getBooleanExtra("IS_FROM_NOTIFICATION", false)) {
            handleNotificationIntent(intent);
        }
    }

    /**
     * Acts only when the first result is granted. Codes 123, 126 and 127 open the file, image and
     * video pickers. Code 124 also needs grantResults[1] granted before launching the camera with
     * request code 2, so it expects at least two results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 123:
                    openFileChooser();
                    break;
                case 124:
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 2);
                    }
                    return;
                case 126:
                    openImagePicker();
                    return;
                case 127:
                    openVideoPicker();
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * The Id extra is reported through performNotificationAction whatever follows, and only
     * failures are logged. An empty Url, or one outside the app's https host, falls back to the
     * home page when online. A missing Url throws on length(), and the catch then loads the home
     * page without a connectivity check.
     */
    public void handleNotificationIntent(Intent intent) {
        String homeUrl = "https://app.learnhub.example/";
        String url = intent.getStringExtra("Url");
        String notificationId = intent.getStringExtra("Id");
        Call<Void> notificationCall = ApplicationClass.getComponent().performNotificationAction(notificationId);

        notificationCall.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                Log.e("failure", "");
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }
        });
        try {
            if (url.length() < 1 || !isAppUrl(url)) {
                loadUrlIfOnline(homeUrl);
                return;
            }
            if (this.connectionChecker.isConnected(true)) {
                setViewVisibilities(View.VISIBLE, View.GONE, View.GONE);
                this.webView.loadUrl(url);
                // When no progress dialog is showing, a fresh hidden one replaces it. When one is
                // showing, it is dismissed and LoadingRunnable is posted 100 ms later on the
                // current thread's Handler.
                if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                    this.progressDialog = new ProgressDialog(this);
                    this.progressDialog.setMessage("Loading...");
                    this.progressDialog.hide();
                    return;
                }
                this.progressDialog.dismiss();
                new Handler().postDelayed(new LoadingRunnable(this), 100L);
                return;
            }
            setViewVisibilities(View.GONE, View.VISIBLE, View.VISIBLE);
        } catch (Exception e) {
            this.webView.loadUrl(homeUrl);
        }
    }

    /**
     * True only for an https URL on the app's host, with both compared ignoring case. An http link
     * to the same host, or any subdomain, returns false.
     */
    private static boolean isAppUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "app.learnhub.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Uses request code 1: GET_CONTENT over application types, multi-select, limited to openable
     * content. A device with no app to handle it gets a toast instead.
     */
    public final void openFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("application/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Install a File Manager", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses request code 4 for images with multi-select; a single result goes through the shared
     * picked-image path in onActivityResult.
     */
    public final void openImagePicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        try {
            intent.putExtra("return-data", true);
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 4);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Install a File Manager", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses request code 5. The type is set to video/mp4, and the MIME_TYPES extra is given as one
     * string.
     */
    public final void openVideoPicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.MIME_TYPES", "video/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        try {
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 5);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Install a File Manager", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The camera thumbnail is scaled with both limits at 1024, compressed as a 40-quality JPEG and
     * written into the private mai directory. A failure at any step answers the callback with
     * null. For example, 600x800 gives heightRatio 1.333 and widthRatio 0.75 and passes through
     * unscaled.
     */
    public void processCameraBitmap(Bitmap bitmap) {
        int width;
        int height;
        try {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } catch (Exception e) {
            e.getStackTrace();
            this.fileChooserCallback.onReceiveValue(null);
            return;
        }
        double widthValue = width;
        double heightValue = height;
        double heightRatio = heightValue * 1.0d / widthValue;
        double widthRatio = widthValue * 1.0d / heightValue;
        try {
            Bitmap resizedBitmap = resizeBitmap(bitmap, width, height, widthRatio, heightRatio, 1024, 1024);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
            File dir = this.appContext.getDir("mai", MODE_PRIVATE);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            // deleteRecursively also removes the directory itself, so it is created again right
            // after, and only the latest capture remains.
            deleteRecursively(dir);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            File file = new File(dir, System.currentTimeMillis() + "Imagename.jpg");
            file.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
            }
            this.fileChooserCallback.onReceiveValue(new Uri[]{Uri.fromFile(file.getAbsoluteFile())});
        } catch (Exception e) {
            e.getStackTrace();
            this.fileChooserCallback.onReceiveValue(null);
        }
    }

    /**
     * Hands the URL to any app that handles VIEW, through a chooser.
     */
    public final void openExternalUrl(String url) {
        Intent intentCreateChooser = Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(url)), "Choose from below");
        startActivity(intentCreateChooser);
    }


    /**
     * Shows the web view and loads the URL when connected; otherwise shows only the no-internet
     * text and the refresh button.
     */
    public final void loadUrlIfOnline(String url) {
        if (this.connectionChecker.isConnected(true)) {
            setViewVisibilities(View.VISIBLE, View.GONE, View.GONE);
            this.webView.loadUrl(url);
            return;
        }
        setViewVisibilities(View.GONE, View.VISIBLE, View.VISIBLE);
    }

    /**
     * Uploads the token in a background SendTokenTask with this activity as its listener; execute
     * gets no arguments.
     */
    public void sendApiToken(String token) {
        new SendTokenTask(this, this.appContext, token).execute(new String[0]);
    }

    /**
     * The arguments apply in order to the web view, the no-internet text and the refresh button.
     * Callers pass either VISIBLE, GONE, GONE or GONE, VISIBLE, VISIBLE.
     */
    public final void setViewVisibilities(int webViewVisibility, int noInternetTextVisibility, int refreshButtonVisibility) {
        this.webView.setVisibility(webViewVisibility);
        this.noInternetText.setVisibility(noInternetTextVisibility);
        this.refreshButton.setVisibility(refreshButtonVisibility);
    }

    /**
     * The custom dialog is not cancelable, so back cannot dismiss it. Yes goes to
     * ViewClickListener mode 0 with the activity, and no goes to a listener holding the dialog.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_exit_app);
        ((TextView) dialog.findViewById(R.id.yes_btn)).setOnClickListener(new ViewClickListener(this, 0));
        ((TextView) dialog.findViewById(R.id.no_btn)).setOnClickListener(new ViewClickListener(dialog));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The main WebView and every popup use this chrome client, each popup with a new instance. All
     * instances write the activity's popupWebView, popupDialog and fileChooserCallback.
     */
    public class ChromeClient extends WebChromeClient {

        /**
         * Handing the new WebView to the WebViewTransport in message.obj and sending the message
         * connects it to the opener; returning true tells the WebView that a window was supplied.
         * A new popup replaces the fields of any earlier one. When offline the dialog stays
         * hidden, but the transport is still completed.
         */
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
            popupWebView = new WebView(appContext);
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.setWebViewClient(new ViewClient());
            popupWebView.setWebChromeClient(new ChromeClient());
            popupWebView.getSettings().setDomStorageEnabled(true);
            popupWebView.getSettings().setJavaScriptEnabled(true);
            popupWebView.addJavascriptInterface(analyticsInterface, "AnalyticsWebInterface");
            popupWebView.getSettings().setSavePassword(true);
            popupWebView.getSettings().setSaveFormData(true);
            popupDialog = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
            popupDialog.setTitle("");
            popupDialog.setView(popupWebView);
            popupDialog.setButton("Cancel", new PopupCancelListener(this));
            if (connectionChecker.isConnected(true)) {
                popupDialog.show();
            }
            // Clearing these flags lets the soft keyboard appear for input fields inside the popup
            // dialog.
            popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.setAcceptThirdPartyCookies(popupWebView, true);
            }
            ((WebView.WebViewTransport) message.obj).setWebView(popupWebView);
            message.sendToTarget();
            return true;
        }

        /**
         * Runs when the popup's script closes its window; any exception from destroy or dismiss is
         * ignored.
         */
        @Override
        public void onCloseWindow(WebView window) {
            try {
                popupWebView.destroy();
                popupDialog.dismiss();
            } catch (Exception ignored) {
            }
        }

        /**
         * Returning true tells the WebView the app will answer filePathCallback later. The option
         * dialog cannot be cancelled, and FileChooserOptionListener receives the five labels to
         * act on the chosen item.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileChooserCallback = filePathCallback;
            try {
                CharSequence[] charSequenceArr = new CharSequence[]{"Take Photo", "Choose From Gallery", "Choose File", "Choose Video", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setCancelable(false);
                builder.setTitle("Select Option");
                builder.setItems(charSequenceArr, new FileChooserOptionListener(MainActivity.this, charSequenceArr));
                builder.show();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }



    /**
     * Keeps navigation inside the WebView except for links that open in other apps, and switches
     * to the no-internet view when a page fails to load.
     */
    public class ViewClient extends WebViewClient {
        public ViewClient() {
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                String host = Uri.parse(url).getHost();

                // Phone, mail, meeting and social links open outside the app
                if (!url.startsWith("tel:") && !url.contains("zoom.us") && !url.contains("whatsapp.com") && !url.contains("twitter.com") && !url.contains("www.linkedin.com")) {
                    if (url.contains("mailto")) {
                        if (popupWebView != null) {
                            popupWebView.destroy();
                        }
                        openExternalUrl(url);
                        return true;
                    }
                    try {
                        if ((host == null || !host.equals("m.facebook.com")) && !host.equals("www.facebook.com")) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        try {
                            popupWebView.destroy();
                        } catch (Exception ignored) {
                        }
                        try {
                            popupDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                        openExternalUrl(url);
                        return true;
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                try {
                    popupWebView.destroy();
                } catch (Exception ignored) {
                }
                try {
                    popupDialog.dismiss();
                } catch (Exception ignored) {
                }
                openExternalUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Stops the failed load and steps back when it can. It then sets the main activity views
         * to offline, even when the failing view is a popup.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                view.stopLoading();
            } catch (Exception ignored) {
            }
            if (view.canGoBack()) {
                view.goBack();
            }
            webView.setVisibility(View.GONE);
            noInternetText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // progressDialog is assigned in onCreate before any page loads, so it is non-null
            // here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Deletes depth-first, children before their directory, because a non-empty directory cannot
     * be deleted; a plain file is deleted directly.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * The WebView is detached from its parent before destroy(), and destroy runs before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        WebView webView = this.webView;
        if (webView != null) {
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.webView);
            }
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
