/*
 * Opens a full-screen ListView. At creation it reads every row of history_url through HistoryDao
 * and writes the row count and the rows to the verbose log.
 */
package com.torvizo.dlnaclient;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.torvizo.dlnaclient.history.HistoryDao;

import java.util.ArrayList;

public class HistoryActivity extends Activity {
	
	ListView historyList = null;
	private String historySql="select * from history_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		historyList = new ListView(this);
		
		setContentView(historyList);
	
		ArrayList dataList = HistoryDao.getInstance(this).query(historySql);
		Log.v("baok","dataList = "+dataList.size());
		Log.v("baok","dataList = "+dataList);
	}

}
