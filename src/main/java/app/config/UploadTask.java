package app.config;

import android.os.AsyncTask;

import java.io.File;
import java.nio.file.Files;

import app.http.Request;
import app.http.RequestBody;
import app.request.RequestSender;
import app.request.UploadListener;

/**
 * Reads one file and POSTs its raw bytes to the listener's url on a background thread. Afterwards
 * AsyncTask calls onPostExecute on the main thread, which hands the response body or the caught
 * error to the listener.
 */
public class UploadTask extends AsyncTask<File, Void, String> {

    private final UploadListener listener;

    private Exception failure;

    public UploadTask(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(File... files) {
        try {
            // Only files[0] is read, and the whole file is held in memory.
            byte[] bytes = Files.readAllBytes(files[0].toPath());
            Request.Builder builder = new Request.Builder();
            builder.url = listener.url;
            builder.method = "POST";
            builder.body = new RequestBody("application/octet-stream", bytes);
            return RequestSender.client.execute(new Request(builder));
        } catch (Exception e) {
            // onPostExecute receives only the return value, so the failure is kept here for it to
            // check.
            failure = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (failure != null) {
            listener.onFailure(failure);
        } else {
            listener.onSuccess(body);
        }
    }
}
