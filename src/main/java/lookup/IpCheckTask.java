/*
 * Runs one address lookup: the background step fetches the server's text and trims it, and the
 * main-thread step either shows the failure in the nowip view or stores the address and has the
 * activity record it.
 */
package lookup;

import android.os.AsyncTask;
import android.widget.TextView;

import com.ralnetia.ipcheck.MainActivity;
import com.ralnetia.ipcheck.R;

import java.io.IOException;

import net.GetRequest;

/**
 * Asks the lookup server for the caller's address and records it in MainActivity.activeInstance.
 * The server's address is the system property "ipcheck.url".
 */
public final class IpCheckTask extends AsyncTask<Void, Void, String> {
    public static final String DEFAULT_URL = "https://api.ipify.org/";

    private IOException error;

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The property is read on each run, so a changed property affects the next lookup;
            // trim drops surrounding whitespace such as a trailing newline.
            return new GetRequest(System.getProperty("ipcheck.url", DEFAULT_URL)).execute().value().trim();
        } catch (IOException e) {
            // Saved in the field because onPostExecute receives only the null result; AsyncTask
            // makes fields written here visible there.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String ip) {
        MainActivity activity = MainActivity.activeInstance;
        if (error != null) {
            ((TextView) activity.findViewById(R.id.nowip)).setText(error.toString());
            return;
        }
        activity.currentIp = ip;
        activity.recordCurrentIp();
    }
}
