/*
 * Keeps a local cache of downloaded media in a media folder under the app's internal files
 * directory, with each file named after the last path segment of its URL. init must run first,
 * since every path is built from the stored context. renewFile deletes the cached copy and starts
 * a background download, and getFileDescriptor opens the cached copy for a player. Downloads run
 * as AsyncTasks that stream the URL to disk and, when an activity and listener are given, report 1
 * for success or 0 for failure on the UI thread. A failed download deletes its partial file.
 */
package com.alrotor.sounds.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();
    /**
     * Set by init and read by every method and by each DownloadTask; until init runs, each of them
     * only logs an error.
     */
    private static Context context;
    /**
     * Stream behind the last descriptor returned, kept open while a player may still use it and
     * closed when the next one is opened.
     */
    private static FileInputStream stream;

    public static void init(Context context) {
        MediaUtils.context = context;

        try {
            File media = new File(context.getFilesDir(), "media");

            // The result of mkdirs is not checked; DownloadTask creates the folder again if it is
            // still missing.
            if (!media.exists()) {
                media.mkdirs();
            }
        } catch (Exception e) {
            Log.e(TAG, "init: ", e);
        }
    }

    public static void renewFile(String url) {
        try {
            String filename = url;

            // Example: a URL ending in /sounds/rain.mp3 maps to media/rain.mp3, so two URLs that
            // end in the same name share one file.
            if (url.contains("/")) {
                filename = url.substring(url.lastIndexOf("/") + 1);
            }

            File file = new File(context.getFilesDir(), "media/" + filename);

            // The old copy is deleted before the download starts, so while it runs the file is
            // missing or only partly written.
            if (file.exists()) {
                file.delete();
            }

            // Started without an activity or listener, so no result is reported back.
            new DownloadTask().execute(url);
        } catch (Exception e) {
            Log.e("MediaUtils", "Error while renew file: " + e.getMessage());
        }
    }

    /**
     * Returns null when the file is missing or cannot be opened. Each successful call closes the
     * stream behind the previous descriptor, so only the most recently returned descriptor stays
     * open.
     */
    public static FileDescriptor getFileDescriptor(String url) {
        try {
            String filename = url;

            if (url.contains("/")) {
                filename = url.substring(url.lastIndexOf("/") + 1);
            }

            File file = new File(context.getFilesDir(), "media/" + filename);

            if (file.exists()) {
                if (stream != null) {
                    stream.close();
                }
                stream = new FileInputStream(file);
                return stream.getFD();
            }
        } catch (Exception e) {
            Log.e(TAG, "getFileDescriptor: ", e);
        }

        return null;
    }

    public interface ProgressListener {
        void onResult(int result);
    }

    /**
     * args[0] is the URL to fetch; the String result is always null.
     */
    public static class DownloadTask extends AsyncTask<String, Void, String> {
        private Activity activity;
        private ProgressListener listener;

        public DownloadTask() {
        }

        /**
         * When a listener is given, activity is used to reach the UI thread, so the two must be
         * passed together.
         */
        public DownloadTask(Activity activity, ProgressListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        protected String doInBackground(String... args) {
            File file = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                Log.d(TAG, "doInBackground: downloading... " + args[0]);
                URL url = new URL(args[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file
                input = new BufferedInputStream(connection.getInputStream(), 8192);

                File media = new File(context.getFilesDir(), "media");

                if (!media.exists()) {
                    media.mkdirs();
                }

                // Uses the same last-segment naming as renewFile and getFileDescriptor, so all
                // three refer to the same file.
                String filename = args[0];
                if (filename.contains("/")) {
                    filename = args[0].substring(args[0].lastIndexOf("/") + 1);
                }

                file = new File(media, filename);

                // Output stream
                output = new BufferedOutputStream(new FileOutputStream(file));

                byte data[] = new byte[1024];

                int count;
                // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only
                // count bytes are written each pass.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // Posted to the activity's UI thread, since doInBackground runs on a worker
                // thread.
                if (listener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(1);
                        }
                    });
                }
            } catch (Exception e) {
                // Closes what the failed copy left open.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception ignored) {
                }
                // Removing the partial file keeps getFileDescriptor from opening a truncated
                // download. file is still null when the failure came before the name was chosen,
                // for example with a malformed URL.
                if (file != null) {
                    try {
                        file.delete();
                    } catch (Exception e1) {
                        Log.e(TAG, "doInBackground: Error while delete file", e);
                    }
                }

                if (listener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(0);
                        }
                    });
                }

                Log.e("MediaUtils", "Error while writing file: " + e.getMessage());
            }
            return null;
        }
    }
}
