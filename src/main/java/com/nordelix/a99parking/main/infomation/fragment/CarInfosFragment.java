/*
 * Shows five tappable rows and opens CarInfosDetailActivity for whichever row is tapped.
 * onCreateView inflates the layout, finds the five rows and registers the fragment itself as their
 * click listener. onClick then tells the rows apart by view id and passes the row as a word, "One"
 * to "Five", in the "itemName" extra. The lifecycle overrides only call the superclass.
 */
package com.nordelix.a99parking.main.infomation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.infomation.activity.CarInfosDetailActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class CarInfosFragment extends Fragment implements View.OnClickListener {

    /**
     * These row containers stay null until onCreateView runs, and the shown code uses them only
     * there, to attach the click listener.
     */
    private RelativeLayout rlCarInfosDetailOne;
    private RelativeLayout rlCarInfosDetailTwo;
    private RelativeLayout rlCarInfosDetailThree;
    private RelativeLayout rlCarInfosDetailFour;
    private RelativeLayout rlCarInfosDetailFive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with no parent and returned detached. The lookups below expect the
        // layout to define all five ids, because a missing one would make its setOnClickListener
        // call throw.
        View view = inflater.inflate(R.layout.fragment_car_infos, null);
        rlCarInfosDetailOne = (RelativeLayout) view.findViewById(R.id.car_info_detail_one);
        rlCarInfosDetailTwo = (RelativeLayout) view.findViewById(R.id.car_info_detail_two);
        rlCarInfosDetailThree = (RelativeLayout) view.findViewById(R.id.car_info_detail_three);
        rlCarInfosDetailFour = (RelativeLayout) view.findViewById(R.id.car_info_detail_four);
        rlCarInfosDetailFive = (RelativeLayout) view.findViewById(R.id.car_info_detail_five);
        // The fragment is the single listener for every row, so onClick has to branch on the
        // clicked view's id.
        rlCarInfosDetailOne.setOnClickListener(this);
        rlCarInfosDetailTwo.setOnClickListener(this);
        rlCarInfosDetailThree.setOnClickListener(this);
        rlCarInfosDetailFour.setOnClickListener(this);
        rlCarInfosDetailFive.setOnClickListener(this);
        return view;
    }

    /**
     * This starts the detail screen with no itemName extra, unlike the row clicks in onClick, and
     * it does not read the view argument.
     */
    public void toCarInfosDetailOneAty(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CarInfosDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each case builds an explicit intent to CarInfosDetailActivity whose itemName extra names the
     * tapped row. For example, a tap on car_info_detail_three sends "Three". Any other id falls to
     * default, and nothing starts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_info_detail_one:
                Intent intent1 = new Intent();
                // Each intent differs from the others only in this key and value, so that is the
                // only way the detail screen can tell which row was tapped.
                intent1.putExtra("itemName", "One");
                intent1.setClass(getActivity(), CarInfosDetailActivity.class);
                startActivity(intent1);
                break;
            case R.id.car_info_detail_two:
                Intent intent2 = new Intent();
                intent2.putExtra("itemName", "Two");
                intent2.setClass(getActivity(), CarInfosDetailActivity.class);
                startActivity(intent2);
                break;
            case R.id.car_info_detail_three:
                Intent intent3 = new Intent();
                intent3.putExtra("itemName", "Three");
                intent3.setClass(getActivity(), CarInfosDetailActivity.class);
                startActivity(intent3);
                break;
            case R.id.car_info_detail_four:
                Intent intent4 = new Intent();
                intent4.putExtra("itemName", "Four");
                intent4.setClass(getActivity(), CarInfosDetailActivity.class);
                startActivity(intent4);
                break;
            case R.id.car_info_detail_five:
                Intent intent5 = new Intent();
                intent5.putExtra("itemName", "Five");
                intent5.setClass(getActivity(), CarInfosDetailActivity.class);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }
}
