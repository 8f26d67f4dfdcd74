package com.connect.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task in the background: onTaskStart and onTaskComplete on the main thread,
 * onTaskProcess between them on a background thread.
 */
public class ServiceListener<T> {

	public interface OnTaskExecute<T> {
		void onTaskStart();

		T onTaskProcess();

		void onTaskComplete(T result);
	}

	private Context context;
	/**
	 * False unless setDialog is called, so no dialog shows by default.
	 */
	private boolean dialog;
	private OnTaskExecute<T> listener;

	public ServiceListener(Context context) {
		this.context = context;
	}

	/**
	 * Whether a progress dialog shows while the task runs.
	 */
	public void setDialog(boolean dialog) {
		this.dialog = dialog;
	}

	public void setTaskListener(OnTaskExecute<T> listener) {
		this.listener = listener;
	}

	/**
	 * Starts the task from the main thread, whatever thread calls it.
	 *
	 * @param message the progress dialog's message
	 */
	public void connect(final String message) {
		// AsyncTask has to be created and executed on the main thread, so the post moves it there
		// from any caller.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				new AsyncTask<Void, Void, T>() {
					private ProgressDialog progress;

					@Override
					protected void onPreExecute() {
						if (dialog)
							progress = ProgressDialog.show(context, null, message);
						// setTaskListener must be called before connect, or this throws
						// NullPointerException.
						listener.onTaskStart();
					}

					@Override
					protected T doInBackground(Void... params) {
						return listener.onTaskProcess();
					}

					@Override
					protected void onPostExecute(T result) {
						// progress is null when no dialog was asked for.
						if (progress != null)
							progress.dismiss();
						// Gets exactly what onTaskProcess returned, null included.
						listener.onTaskComplete(result);
					}
				}.execute();
			}
		});
	}
}
