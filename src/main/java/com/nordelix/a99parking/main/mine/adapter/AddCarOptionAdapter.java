/*
 * Wires click handling for two pick-lists: tapping an entry in either panel copies that entry's
 * text into the paired EditText and hides the panel. A caller builds the object with both panels
 * and both fields, then calls the init methods. Each init method looks up children by id inside
 * the panel it was given, so the panels must already contain those children. All handlers read the
 * same panel and field references, so swapping a panel or field means building a new instance.
 * Nothing here makes a panel visible; these handlers only hide panels or fill fields.
 */
package com.nordelix.a99parking.main.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;

/**
 *
 * @Description 添加车辆点击事件
 */
public class AddCarOptionAdapter {
    /**
     * Panel holding the entries bound by initProviceOptionItemListenner, plus its shadow and
     * background views; every handler that closes it sets it to GONE.
     */
    private LinearLayout mProviceOptionll;
    /**
     * Panel holding the entries a to z bound by initCityCodeOptionItemListenner, with its own
     * shadow and background views; it is hidden the same way.
     */
    private LinearLayout mCityCodell ;
    /**
     * Receives the full text of whichever entry in mProviceOptionll was tapped last, replacing any
     * earlier content.
     */
    private EditText mProveceEt;
    /**
     * Receives the full text of whichever entry in mCityCodell was tapped last, replacing any
     * earlier content.
     */
    private EditText mCityCodeEt;
    private Context mContext;

    /**
     * Only stores references and does no view lookups, so construction succeeds even if the panels
     * lack the expected children; a missing id surfaces later, inside an init method, as a
     * NullPointerException.
     */
    public AddCarOptionAdapter(Context context, LinearLayout proviceOptionll, LinearLayout cityCodell, EditText proveceEt, EditText cityCodeEt){
        mContext = context;
        mProviceOptionll = proviceOptionll;
        mCityCodell = cityCodell;
        mProveceEt = proveceEt;
        mCityCodeEt = cityCodeEt;
    }

    /**
     * Binds each of the 31 entries in mProviceOptionll to the shared handler with the tag
     * "proviceListenner". Each id must exist under that panel and be a TextView. A missing id
     * makes findViewById return null, so the later setOnClickListener call throws, and a view of
     * another type fails the cast. Calling this twice simply replaces each listener.
     */
    public void initProviceOptionItemListenner(){
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_beijing),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_tianjing),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_hebei),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_shanxi_jing),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_neimenggu),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_liaoling),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_jiling),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_heilongjiang),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_shanghai),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_jiangsu),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_zhejiang),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_anhui),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_fujian),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_jiangxi),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_shandong),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_henan),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_hubei),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_hunan),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_guangdong),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_guangxi),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_hainan),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_chongqing),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_sichuan),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_guizhou),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_yunnan),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_xizang),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_shanxi_shan),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_gansu),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_qinghai),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_ningxia),"proviceListenner");
        onClickListenner((TextView)mProviceOptionll.findViewById(R.id.car_add_provice_item_xinjiang),"proviceListenner");
    }
    /**
     * Same binding for the 26 entries a to z in mCityCodell, tagged "cityCodeListenner" so their
     * clicks take the second branch of the handler and write to mCityCodeEt.
     */
    public void initCityCodeOptionItemListenner(){
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_a),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_b),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_c),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_d),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_e),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_f),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_g),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_h),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_i),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_j),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_k),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_l),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_m),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_n),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_o),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_p),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_q),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_r),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_s),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_t),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_u),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_v),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_w),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_x),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_y),"cityCodeListenner");
        onClickListenner((TextView)mCityCodell.findViewById(R.id.car_add_city_code_item_z),"cityCodeListenner");
    }
    /**
     * Each shadow view is looked up inside the panel it closes, so a tap there hides only that
     * panel and leaves both EditTexts unchanged. Because of the VISIBLE check, a panel that is
     * already GONE or INVISIBLE keeps its current state.
     */
    public void initShadowZoneClickListenner(){
        mProviceOptionll.findViewById(R.id.add_car_provice_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(mProviceOptionll.getVisibility()==View.VISIBLE){
                        mProviceOptionll.setVisibility(View.GONE);
                    }
            }
        });
        mCityCodell.findViewById(R.id.add_car_city_code_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(mCityCodell.getVisibility()==View.VISIBLE){
                        mCityCodell.setVisibility(View.GONE);
                    }
            }
        });
    }
    /**
     * setOnClickListener also marks each background view clickable, so a tap on it ends there
     * instead of passing on to a parent view's handler.
     */
    public void initOptionBackgroudClickListenner(){
        // Empty handlers consume clicks on the option backgrounds
        mProviceOptionll.findViewById(R.id.car_add_car_province_bg_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mCityCodell.findViewById(R.id.car_add_car_city_code_bg_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * Shared click handler for every entry; the string tag picks which panel and field are used.
     * The two checks are independent ifs, and a tag matching neither literal gives a listener that
     * does nothing. Example: tapping an entry of mCityCodell whose text is "B" hides mCityCodell
     * if it is VISIBLE and sets mCityCodeEt to "B", discarding what was there before.
     */
    private void onClickListenner(final TextView textView, final String listennerTypeStr){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listennerTypeStr.equals("proviceListenner")){
                    if(mProviceOptionll.getVisibility()==View.VISIBLE){
                        mProviceOptionll.setVisibility(View.GONE);
                    }
                    // The label is read at click time, not at bind time, so an entry relabelled
                    // after binding still writes its current text.
                    mProveceEt.setText(textView.getText().toString());
                }
                if(listennerTypeStr.equals("cityCodeListenner")){
                    if(mCityCodell.getVisibility()==View.VISIBLE){
                        mCityCodell.setVisibility(View.GONE);
                    }
                    mCityCodeEt.setText(textView.getText().toString());
                }
            }
        });
    }
}
