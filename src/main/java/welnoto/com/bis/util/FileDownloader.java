/*
 * Streams the body of a URL into a local file one buffer at a time, over an HttpURLConnection.
 */
package welnoto.com.bis.util;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
	private static final int MEGABYTE = 1048576;
	
	/**
	 * Failures are passed to Crashlytics.logException and printed, not rethrown; the result tells a
	 * finished download (true) from a failed one (false).
	 */
	public static boolean downloadFile(String fileURL, File directory) {
		try {
			URL url = new URL(fileURL);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			// The directory argument is opened as the output file itself, and any existing content
			// is truncated.
			FileOutputStream fileOutput = new FileOutputStream(directory);
			connection.getContentLength();
			// A buffer of 1048576 bytes is allocated on each call.
			byte[] buffer = new byte[MEGABYTE];

			while(true) {
				int read = inputStream.read(buffer);
				// read blocks until data arrives and returns -1 at end of stream. The output file
				// is closed only on this successful path.
				if(read <= 0) {
					fileOutput.close();
					return true;
				}

				// Only the bytes actually read are written, since the last chunk may fill just
				// part of the buffer.
				fileOutput.write(buffer, 0, read);
			}
		} catch (FileNotFoundException e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		} catch (MalformedURLException e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		} catch (IOException e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}
		return false;
	}
}
