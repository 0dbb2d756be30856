/*
 * Shows every download that the system DownloadManager returns as a one-line list row. onCreate
 * loads the layout and the title text by resource name, then walks a cursor over an unfiltered
 * query. Each row's title and numeric status become "title: status", and the strings are bound to
 * a plain ArrayAdapter; statusText maps the status code to a word.
 */
package com.p7725.downloadmanager;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.p7725.downloadmanager.util.RHelper;
import com.p7725.downloadmanager.view.TitleView;

import java.util.ArrayList;

/**
 * The download manager's rows, each as "title: status", under a TitleView whose back closes it.
 */
public class DownloadListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this, "download_list"));
		TitleView title = (TitleView) findViewById(RHelper.getIdResIDByName(this, "download_title"));
		title.tv_title_text.setText(RHelper.getStringResIDByName(this, "text_download_list"));

		ArrayList<String> rows = new ArrayList<String>();
		DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// An empty Query sets no id or status filter.
		Cursor cursor = manager.query(new DownloadManager.Query());
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)) + ": "
					+ statusText(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))));
		}
		// The cursor can be closed here because the adapter gets only the copied strings, not the
		// cursor.
		cursor.close();
		ListView list = (ListView) findViewById(RHelper.getIdResIDByName(this, "download_list"));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	static String statusText(int status) {
		switch (status) {
		case DownloadManager.STATUS_PENDING:
			return "pending";
		case DownloadManager.STATUS_RUNNING:
			return "running";
		case DownloadManager.STATUS_PAUSED:
			return "paused";
		case DownloadManager.STATUS_SUCCESSFUL:
			return "successful";
		// Any code not listed above, including STATUS_FAILED, reads as "failed".
		default:
			return "failed";
		}
	}
}
