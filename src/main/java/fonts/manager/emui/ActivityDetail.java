/*
 * Shows one font's detail screen, built from intent extras, and saves that font to device storage.
 * onCreate reads the extras and views through LoadComponents and colors the views through
 * SetComponents. It then branches on the font_type extra: trendfont copies a bundled asset, and
 * newfont downloads from file_url. From Android R on, the asset goes to the public Downloads
 * folder and downloads go through DownloadManager, polled on a worker thread. On older versions
 * both write into a themes folder under external storage, with downloads done by the DownloadFile
 * AsyncTask. A successful save ends in an instructions dialog and, when Constant.PREMIUM is false,
 * an interstitial ad.
 */
package fonts.manager.emui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ActivityDetail extends  AppCompatActivity {

    Intent intent;
    FloatingActionButton back_btn, share_btn;
    ImageView fontPic, downloadPic;
    LinearLayout fontBackground;
    LinearLayout downloadFont;
    TextView compatibleText;
    ColorDrawable colorDrawable;
    Window window;
    /**
     * Filled from intent extras in LoadComponents. colorprimary and colordark hold hex digits
     * without the leading '#', which every Color.parseColor call adds, so a malformed value makes
     * parseColor throw.
     */
    String title_d, fontName, image_d, file_url, colorprimary, colordark;
    /**
     * The global layout listener stays registered and fires on every layout pass, so this flag
     * limits setting the banner's unit id, size and request to the first pass.
     */
    private boolean initialLayoutComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        intent = getIntent();
        // LoadComponents must run before SetComponents and before the code below, since both read
        // the views and extras it assigns.
        LoadComponents();
        SetComponents();
        Constant.verifyStoragePermission(ActivityDetail.this);

        window = getWindow();

        // The status bar takes the dark color, while the action bar and buttons use the primary
        // color.
        window.setStatusBarColor(Color.parseColor("#" + colordark));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title_d);
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (!Constant.PREMIUM) {
            if (Constant.isNetworkAvailable(ActivityDetail.this)) {

                //Applovin
                LinearLayout adContainerView = findViewById(R.id.applovin5);
                AdsUtility.maxBanner(ActivityDetail.this, adContainerView);
                AdsUtility.loadInterstitialAd(ActivityDetail.this);

                //Admob
                final AdView adView = new AdView(ActivityDetail.this);
                FrameLayout adContainerView2 = findViewById(R.id.adView5);
                adContainerView2.addView(adView);
                // The adaptive banner size is computed from the container, so the ad is configured
                // only once layout has run.
                adContainerView2.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    if (!initialLayoutComplete) {
                        initialLayoutComplete = true;

                        adView.setAdUnitId(Constant.ADMOB_BANNER);
                        adView.setAdSize(AdsUtility.getAdSize(ActivityDetail.this, adContainerView2));

                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    }
                });
            }
        }

        // font_type picks the save path; a value other than the two cases leaves downloadFont with
        // no click listener.
        switch (getIntent().getStringExtra("font_type")) {
            case "trendfont":
                // Here the image extra is read as an int drawable id, while LoadComponents reads
                // the same key as a string URL into image_d, which only the newfont case uses.
                fontPic.setImageResource(getIntent().getIntExtra("image", 0));
                downloadPic.setImageResource(R.drawable.button_apply);
                downloadFont.setOnClickListener(v -> {
                    // From Android R the asset is written to public Downloads; earlier versions
                    // copy it straight into the themes folder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        copyAssetToDownloads(file_url);
                    } else {
                        copyAsset(file_url);
                    }
                });
                break;
            case "newfont":
                fontBackground.setBackgroundColor(Color.parseColor("#" + colorprimary));
                downloadPic.setImageResource(R.drawable.button_text);
                Glide.with(ActivityDetail.this)
                        .load(image_d)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.not_available)
                        .into(fontPic);
                downloadFont.setOnClickListener(v -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // beginDownload blocks while it polls, so it runs on a new thread instead
                        // of the UI thread.
                        new Thread(() -> beginDownload(file_url)).start();
                    } else {
                        new DownloadFile().execute(file_url);
                    }
                });
                break;
        }

        back_btn.setOnClickListener(v -> Constant.ratingApp(ActivityDetail.this));

        share_btn.setOnClickListener(v -> Constant.shareApp(ActivityDetail.this));

    }

    private void LoadComponents() {
        downloadFont = findViewById(R.id.download_theme);
        back_btn = findViewById(R.id.back_to_dashboard);
        share_btn = findViewById(R.id.share_theme);
        fontPic = findViewById(R.id.detail_pic);
        fontBackground = findViewById(R.id.font_background);
        downloadPic = findViewById(R.id.download_btn);
        title_d = getIntent().getStringExtra("title");
        fontName = getIntent().getStringExtra("font_name");
        image_d = getIntent().getStringExtra("image");
        file_url = getIntent().getStringExtra("url_theme");
        colorprimary = getIntent().getStringExtra("color1");
        colordark = getIntent().getStringExtra("color2");
        compatibleText = findViewById(R.id.compatible_text);
    }

    private void SetComponents() {
        colorDrawable = new ColorDrawable(Color.parseColor("#" + colorprimary));
        compatibleText.setBackgroundColor(Color.parseColor("#" + colordark));
        downloadFont.setBackgroundColor(Color.parseColor("#" + colordark));
        back_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + colorprimary)));
        share_btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + colorprimary)));
    }

    /**
     * Skips the interstitial for premium users; called after each successful save and from the
     * success dialog's buttons.
     */
    private void ShowInterstitialAds() {
        if (!Constant.PREMIUM) {
            AdsUtility.showInterstitialAds(this);
        }
    }

    private void beginDownload(String file_url)
    {
        // The file is saved as fontName plus ".hwt" in the public Downloads directory, and title_d
        // becomes the notification title.
        String file = fontName + ".hwt";

        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(file_url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file)
                .setTitle(title_d)
                .setDescription("Font is Downloading");

        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // enqueue returns the id that filters every status query in the loop below.
        long downid = dm.enqueue(mRequest);

        boolean downloading = true;

        // Runs on its own thread from the click. Polls the download status until it succeeds,
        // fails or is removed, or the screen is destroyed.
        while (downloading && !isDestroyed()) {

            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(downid);

            // A fresh query on each pass reads the current row; an empty cursor means the download
            // no longer exists, which ends the loop.
            Cursor cursor = dm.query(q);
            if (cursor.moveToFirst()) {
                @SuppressLint("Range")
                int myColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                switch (cursor.getInt(myColumnIndex)) {
                    // While running, a percentage is derived from bytes so far over total, e.g.
                    // 300 of 1200 bytes gives 25; checking total > 0 first keeps the division from
                    // running before the size is known.
                    case DownloadManager.STATUS_RUNNING:
                        @SuppressLint("Range")
                        final long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        if (total > 0) {
                            @SuppressLint("Range")
                            final long downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            final long progress = downloaded * 100 / total;
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloading = false;
                        // Dialogs and toasts must be shown on the UI thread, so both end states
                        // post back through runOnUiThread. Pending and paused states match no case
                        // and the loop just queries again.
                        runOnUiThread(this::SuccessfulDialog);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        downloading = false;
                        runOnUiThread(() -> Toast.makeText(ActivityDetail.this, "Failed to Download Font !", Toast.LENGTH_SHORT).show());
                        break;
                }
            } else {
                downloading = false;
            }
            // Closed on every pass, whichever branch ran.
            cursor.close();
        }
    }

    /**
     * Shown after the DownloadFile path completes. The positive button launches the theme manager
     * app by its package name and does nothing when that app is not installed.
     */
    private void finalDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Download Completed");
        builder.setMessage("1- Open Theme Manager\n2- Go to Me Tab\n3- Select My Text Styles\n4- Select " + title_d + " and Click Apply");
        builder.setCancelable(true);
        builder.setPositiveButton("Open Theme Manager", (dialog, which) -> {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager");
            if (intent != null) {
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns null before show(), so the button colors are set only after the dialog
        // is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.cancel));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.positive));
    }

    /**
     * Copies the bundled asset named fileName into a themes folder whose location depends on the
     * Android version. mkdirs creates missing parents; its result is not checked, so a failure
     * shows up as an IOException when the output file is opened.
     */
    private void copyAsset(String fileName) {

        String PATH = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes";
        } else {
            PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HwThemes";
        }

        File destFile = new File(PATH);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        AssetManager assetManager = getAssets();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(fileName);
            File outFile = new File(PATH, fileName);
            os = new FileOutputStream(outFile);
            copyFile(is, os);
            // The toast, the instructions dialog and the ad run only after copyFile returns
            // without an exception.
            Toast.makeText(ActivityDetail.this, "Font Installed Successfully !", Toast.LENGTH_SHORT).show();
            MyCustomAlertDialog();
            ShowInterstitialAds();
        } catch (IOException e) {
            // Any IOException, such as a missing asset or an unwritable destination, gets the same
            // handling: a failure toast, then PermissionAlert.
            e.printStackTrace();
            Toast.makeText(ActivityDetail.this, "Failed to Install Font !", Toast.LENGTH_SHORT).show();
            PermissionAlert();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Performs the same copy as copyAsset but into public Downloads without creating the folder
     * first, and on success shows SuccessfulDialog, which points to the help steps.
     */
    private void copyAssetToDownloads(String fileName) {

        String PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

        AssetManager assetManager = getAssets();
        InputStream is = null;
        OutputStream os = null;
        try {
            is = assetManager.open(fileName);
            File outFile = new File(PATH, fileName);
            os = new FileOutputStream(outFile);
            copyFile(is, os);
            SuccessfulDialog();
            ShowInterstitialAds();
        } catch (
                IOException e) {
            e.printStackTrace();
            Toast.makeText(ActivityDetail.this, "Failed to Install Font !", Toast.LENGTH_SHORT).show();
            PermissionAlert();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read, so a
     * final partial chunk of 300 bytes writes 300, not 1024. Neither stream is closed here; the
     * callers own both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Shown after copyAsset succeeds. It launches the same theme manager as finalDialog, but uses
     * the AppCompat dialog and colorPrimary for the positive button.
     */
    public void MyCustomAlertDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Successful !");
        builder.setMessage("1- Font Copied Successfully\n2- Open Theme Manager\n3- Go to Me Tab\n4- Open My Text Styles\n5- Select This Font\n6- Click on Apply Button");
        builder.setCancelable(true);
        builder.setPositiveButton("Open Theme Manager", (dialog, which) -> {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager");
            if (intent != null) {
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.cancel));
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Shown after any copy failure. Its positive button only calls
     * Constant.verifyStoragePermission again and does not retry the copy.
     */
    private void PermissionAlert() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Note !");
        builder.setMessage("You must allow Storage permission to store this font into your Phone's Storage");
        builder.setCancelable(true);
        builder.setPositiveButton("Allow Permission", (dialog, which) -> {
            Constant.verifyStoragePermission(ActivityDetail.this);
        });
        builder.show();
    }

    /**
     * Not cancelable, so it closes only through a button. Both buttons try an interstitial, and
     * Help Section also opens ActivityHow. beginDownload calls it through runOnUiThread, and
     * copyAssetToDownloads calls it directly.
     */
    public void SuccessfulDialog() {
        androidx.appcompat.app.AlertDialog.Builder mbuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        mbuilder.setTitle("Successfully Save !");
        mbuilder.setMessage("Font successfully saved in your Download folder\nNow read Step-3 to Step-7 in Help Section to Apply it.");
        mbuilder.setCancelable(false);
        mbuilder.setPositiveButton("OK !", (dialog, which) -> {
            dialog.dismiss();
            ShowInterstitialAds();
        });
        mbuilder.setNeutralButton("Help Section", (dialog, which) -> {
            startActivity(new Intent(this, ActivityHow.class));
            ShowInterstitialAds();
        });
        mbuilder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen, and the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Used for downloads before Android R. onPreExecute shows a horizontal progress dialog on the
     * UI thread, doInBackground streams the URL into the themes folder and publishes percent
     * strings, and onPostExecute closes the dialog. As an inner class it reads fontName and
     * title_d from the activity.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityDetail.this);
            progressDialog.setTitle(title_d);
            progressDialog.setMessage("Please wait, Font is downloading");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);

            // Hide dismisses only the dialog; the download keeps running and onPostExecute still
            // fires.
            progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Hide", (dialog, which) -> dialog.dismiss());
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length; the bytes come from a
                // second stream opened by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();

                int lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                String fileName = fontName + ".hwt";

                String PATH;

                // Uses the same version-dependent folder as copyAsset, with a trailing slash so
                // that PATH + fileName forms the full path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PATH = Environment.getExternalStorageDirectory() + File.separator + "Huawei/Themes/";
                } else {
                    PATH = Environment.getExternalStorageDirectory() + File.separator + "HwThemes/";
                }

                File file = new File(PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }

                OutputStream output = new FileOutputStream(PATH + fileName);

                byte[] data = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // The percent is cumulative bytes times 100 over the header length, e.g.
                    // 512000 of 1024000 bytes publishes "50". It is passed as a string because the
                    // task's progress type is String.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

                // onPostExecute only checks this path against null; its value is not otherwise
                // used.
                return PATH + fileName;
            } catch (Exception e) {
                // doInBackground runs off the UI thread, so the error toast is posted through
                // runOnUiThread; every exception type ends up here.
                runOnUiThread(() -> Toast.makeText(ActivityDetail.this, "Error !", Toast.LENGTH_SHORT).show());
            }
            // The result is the saved file's path, or null after an exception.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Parses the percent string back to an int for the dialog's progress bar.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed in every outcome; after a failure, the toast from
            // doInBackground is the only feedback.
            progressDialog.dismiss();
            if (file_url != null) {
                ShowInterstitialAds();
                finalDialog();
            }
        }

    }
}
