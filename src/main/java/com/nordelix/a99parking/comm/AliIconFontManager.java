/*
 * Loads the icon font from assets and sets it on the view, which must be a TextView or the cast
 * throws; each call creates a new Typeface.
 */
package com.nordelix.a99parking.comm;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class AliIconFontManager {
  public static void showAliIconFont(View view, AssetManager assetManager) {
    Typeface iconfont = Typeface.createFromAsset(assetManager, "iconfont/iconfont.ttf");
    TextView textView = (TextView) view;
    textView.setTypeface(iconfont);
  }
}
