/*
 * Shows a non-cancellable alert asking the user to update the app. Its single button opens the
 * app's store listing. Implementers get this through a default method that forwards to the static
 * DefaultImpls helper. The button first tries a market: URI. If no activity can handle it, the
 * error is logged to Crashlytics and the web listing URL is opened instead. The dialog is
 * dismissed after either path.
 */
package welnoto.com.bis.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import com.crashlytics.android.Crashlytics;

public interface BISDialogShowable {
	default void showUpdateAppDialog(Context context, PackageInfo pInfo) { DefaultImpls.showUpdateAppDialog(this, context, pInfo); }
	
	public static final class DefaultImpls {
		public static void showUpdateAppDialog(BISDialogShowable $this, final Context context, final PackageInfo pInfo) {
			Intrinsics.checkParameterIsNotNull(context, "context");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("UPDATE");
			builder.setMessage("Update Aplikasi Tersedia, mohon mengupdate aplikasi anda");
			builder.setPositiveButton("Ke Playstore", new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						PackageInfo info = pInfo;
						// A null PackageInfo becomes the text "null" in the URI through
						// String.valueOf, rather than throwing.
						String packageName = info != null ? info.packageName : null;
						String uri = "market://details?id=".concat(String.valueOf(packageName));
						intent.setData(Uri.parse(uri));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no Play Store app installed, fall back to the web page
						Crashlytics.logException(e);
						Intent intent = new Intent("android.intent.action.VIEW");
						PackageInfo info = pInfo;
						// The fallback builds the same id into an https URL; a null package name
						// again appears as "null".
						String url = new StringBuilder().append("https://play.google.com/store/apps/details?id=")
								.append(info != null ? info.packageName : null).toString();
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
					}
					
					dialog.dismiss();
				}
			});
			// The dialog has no negative button and cannot be cancelled, so the store button is
			// the only way to close it.
			builder.setCancelable(false);
			builder.show();
		}
	}
}
