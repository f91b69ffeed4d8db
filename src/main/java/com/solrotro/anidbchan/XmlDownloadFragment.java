/*
 * Headless fragment that downloads one XML document on an AsyncTask and hands the data to the host
 * activity. The host must implement both DownloadCallbacks and XmlDataReadyListener, and it
 * supplies the url and the forceDownload, animeDetails and mainLists flags as arguments before the
 * fragment is added. Because the instance is retained, onCreate, and with it the download, runs
 * once even when the activity is rebuilt, while onAttach and onDetach point the listener fields at
 * the current activity. The lifecycle callbacks reach the activity on the main thread, but the XML
 * data itself is delivered from the background thread.
 */
package com.solrotro.anidbchan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.integralblue.httpresponsecache.HttpResponseCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class XmlDownloadFragment extends Fragment {

    private DownloadCallbacks downloadCallbacks;
    private XmlDataReadyListener xmlDataListener;
    private XmlDownloadTask downloadTask;
    String url = null;

    interface DownloadCallbacks {
        void onProgressUpdate(int progress);
        void onCancelled();
        void onPostExecute();
        void onPreExecute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These casts throw ClassCastException if the host does not implement both interfaces.
        downloadCallbacks = (DownloadCallbacks)activity;
        xmlDataListener = (XmlDataReadyListener)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps this instance, and the task it runs, through configuration changes, so
        // onCreate does not start a second download.
        setRetainInstance(true);
        downloadTask = new XmlDownloadTask();
        downloadTask.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the task does not report to a destroyed activity; each callback below checks
        // for null first.
        downloadCallbacks = null;
        xmlDataListener = null;
    }

    private class XmlDownloadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            if (downloadCallbacks != null) {
                downloadCallbacks.onPreExecute();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (downloadCallbacks != null) {
                downloadCallbacks.onProgressUpdate(values[0]);
            }
        }

        @Override
        protected void onCancelled() {
            if (downloadCallbacks != null) {
                downloadCallbacks.onCancelled();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (downloadCallbacks != null) {
                downloadCallbacks.onPostExecute();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                Bundle args = getArguments();
                URL url = new URL(args.getString("url"));
                boolean forceDownload = args.getBoolean("forceDownload", false);
                boolean animeDetails = args.getBoolean("animeDetails", false);
                boolean mainLists = args.getBoolean("mainLists", false);
                conn = (HttpURLConnection)url.openConnection();
                // Main list accepts cached copies up to 3 hours old, other requests up to 7 days unless forced
                if (args.getString("url").equals("http://api.anidb.net:9001/httpapi?client=YOUR_CLIENT_NAME&clientver=1&protover=1&request=main")) {
                    conn.addRequestProperty("Cache-Control", "max-stale=" + 60 * 60 * 3);
                } else {
                    if (!forceDownload) {
                        conn.addRequestProperty("Cache-Control", "max-stale=" + 60 * 60 * 24 * 7);
                    } else {
                        conn.addRequestProperty("Cache-Control", "no-cache");
                    }
                }
                conn.setUseCaches(true);
                InputStream istream = conn.getInputStream();
                // For anime details and main lists, the whole body is copied into memory 1024
                // bytes at a time, so the listener gets a stream that no longer depends on the
                // connection. Other requests pass the live network stream, which is closed as soon
                // as onXMLDataReady returns, so that listener must read it fully inside the call.
                if (animeDetails || mainLists) {
                    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = istream.read(buffer)) > -1 ) {
                        byteBuffer.write(buffer, 0, len);
                    }
                    byteBuffer.flush();
                    ByteArrayInputStream byteIstream =
                            new ByteArrayInputStream(byteBuffer.toByteArray());
                    // Read once: onDetach may clear the field at any time, and then no one takes the
                    // data.
                    XmlDataReadyListener listener = xmlDataListener;
                    if (listener != null) listener.onXMLDataReady(byteIstream);
                } else {
                    XmlDataReadyListener listener = xmlDataListener;
                    if (listener != null) listener.onXMLDataReady(istream);
                }
                istream.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Pending cache entries are flushed whether or not the request succeeded, before
                // the connection is released.
                HttpResponseCache installed = HttpResponseCache.getInstalled();
                if (installed != null) {
                    installed.flush();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

    }
}
