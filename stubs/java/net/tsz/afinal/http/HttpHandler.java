// Replacement for afinal's download task (afinal is not served): a real HTTP download into a
// file, stopped by stop().
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.core.AsyncTask;

public class HttpHandler<T> extends AsyncTask {
	private final AjaxCallBack<T> callBack;
	private volatile boolean stopped;

	public HttpHandler(AjaxCallBack<T> callBack) {
		this.callBack = callBack;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = (String) params[0];
		File target = new File((String) params[1]);
		publishProgress("start");
		try {
			target.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int code = conn.getResponseCode();
			if (code >= 400) {
				return new Object[] { new RuntimeException("HTTP " + code), code };
			}
			long total = conn.getContentLengthLong(), done = 0;
			try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
				byte[] buf = new byte[8192];
				int n;
				while (!stopped && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					publishProgress(total, done);
				}
			}
			return stopped ? null : target;
		} catch (Exception e) {
			return new Object[] { e, 0 };
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (values.length == 1) {
			callBack.onStart();
		} else if (!stopped) {
			callBack.onLoading((Long) values[0], (Long) values[1]);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Object[]) {
			Object[] failure = (Object[]) result;
			Throwable t = (Throwable) failure[0];
			callBack.onFailure(t, (Integer) failure[1], t.getMessage());
		} else if (result != null) {
			callBack.onSuccess((T) result);
		}
	}
}
