/*
 * Shows the article collection screen without a title bar; its only action is the back image,
 * which finishes the activity.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nordelix.a99parking.R;

public class ArticleCollectionActivity extends Activity implements View.OnClickListener{

	private ImageView collection_img_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_collection);
		
		// findview has to run first, because initClickListener attaches the listener to the field
		// it fills.
		findview();
		initClickListener();
	}

	// 点击事件
	private void initClickListener() {
		collection_img_back.setOnClickListener(this);
	}

	// findViewById
	private void findview() {
		collection_img_back = (ImageView) findViewById(R.id.collection_img_back);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.collection_img_back://back
			finish();
			break;

		default:
			break;
		}
	}
}
